/*
 * Connects the eight row views of a plan list item to the fields of
 * RailActivity.RailPlanAdapter.ViewHolder, and releases them again later. The constructor fills
 * every field from the inflated row. unbind clears them and may run only once for each binding.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RailActivity$RailPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RailActivity.RailPlanAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the declared type. A missing id
   * or a view of another type fails right here, and the quoted field name appears in that error.
   */
  @UiThread
  public RailActivity$RailPlanAdapter$ViewHolder_ViewBinding(
      RailActivity.RailPlanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imEdit = Utils.findRequiredViewAsType(source, R.id.im_edit, "field 'imEdit'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.interval = Utils.findRequiredViewAsType(source, R.id.interval, "field 'interval'", TextView.class);
    target.scope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws instead of nulling views of a
   * holder that was already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RailActivity.RailPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imEdit = null;
    target.tvNum = null;
    target.interval = null;
    target.scope = null;
    target.tvMsg = null;
    target.tvTel = null;
    target.tvEmail = null;
  }
}
