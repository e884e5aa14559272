/*
 * Binds the seven views of one row in the checkbox message list to the fields of
 * MsgActivity.MsgCheckboxAdapter.ViewHolder, and clears them again later. The constructor fills
 * each field from the row view, and unbind sets them all back to null. A binding can be unbound
 * only once.
 */
package com.veltezo.healthambassador.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.CircleImageView;

public class MsgActivity$MsgCheckboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgActivity.MsgCheckboxAdapter.ViewHolder target;

  @UiThread
  public MsgActivity$MsgCheckboxAdapter$ViewHolder_ViewBinding(MsgActivity.MsgCheckboxAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. The quoted
    // field name is used only in the exception thrown when the view is missing or has another
    // type.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity.MsgCheckboxAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.ivPhoto = null;
    target.tvPoint = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.ll = null;
  }
}
