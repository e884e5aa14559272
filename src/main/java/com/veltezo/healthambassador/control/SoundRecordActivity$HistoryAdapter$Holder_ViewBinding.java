/*
 * Binds the views of one sent-record row to its holder. The constructor looks up seven required
 * views by id inside the row's root view and stores each one, cast to its widget type, in the
 * holder's fields. unbind later clears them. unbind can succeed only once per binding: after the
 * first call the target is gone, and a second call throws.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SoundRecordActivity$HistoryAdapter$Holder_ViewBinding implements Unbinder {
  private SoundRecordActivity.HistoryAdapter.Holder target;

  @UiThread
  public SoundRecordActivity$HistoryAdapter$Holder_ViewBinding(
      SoundRecordActivity.HistoryAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if the view is not of
    // the given class. The quoted field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundRecordActivity.HistoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are nulled is what makes a repeated unbind fail at the
    // null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvWait = null;
    target.tvContent = null;
    target.tvTime = null;
    target.llEdit = null;
    target.llDelete = null;
    target.ll1 = null;
  }
}
