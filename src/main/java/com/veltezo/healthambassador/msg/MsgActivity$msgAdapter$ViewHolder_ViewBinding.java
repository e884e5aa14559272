/*
 * Binds the five views of one row in the plain message list to MsgActivity.msgAdapter.ViewHolder
 * and clears them on unbind. It works like the checkbox row binding but has no cb image and no ll
 * container.
 */
package com.veltezo.healthambassador.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.CircleImageView;

public class MsgActivity$msgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgActivity.msgAdapter.ViewHolder target;

  @UiThread
  public MsgActivity$msgAdapter$ViewHolder_ViewBinding(MsgActivity.msgAdapter.ViewHolder target, View source) {
    this.target = target;

    // If item_msg_layout lacks any of these ids, or holds a view of another class under one, the
    // lookup throws. The layout must therefore provide all five.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity.msgAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvPoint = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
