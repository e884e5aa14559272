/*
 * Connects the row views of one list item to the fields of a
 * BlockLocationActivity.MyAdapter.Holder. The constructor looks up each view by id inside the row
 * and assigns it, and unbind later clears those same fields.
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

public class BlockLocationActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private com.veltezo.healthambassador.control.BlockLocationActivity.MyAdapter.Holder target;

  @UiThread
  public BlockLocationActivity$MyAdapter$Holder_ViewBinding(
      BlockLocationActivity.MyAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the row layout lacks the id
    // or holds a different view type there.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockLocationActivity.MyAdapter.Holder target = this.target;
    // Each instance unbinds only once. target is cleared before the fields, so a second call fails
    // with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvKind = null;
    target.tvDate = null;
    target.ll = null;
  }
}
