/*
 * Wires the six row views of an order-goods list item to its ViewHolder's fields, and releases
 * them again. The constructor resolves each field by resource id from the inflated row and casts
 * it to the field's type. unbind clears the fields and may run only once per instance.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_Order_Info$OrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Activity_Order_Info.OrderGoodsAdapter.ViewHolder target;

  @UiThread
  public Activity_Order_Info$OrderGoodsAdapter$ViewHolder_ViewBinding(Activity_Order_Info.OrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, and the
    // message names the field. The row layout must therefore contain all six ids.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Order_Info.OrderGoodsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvSpec = null;
    target.tvNum = null;
    target.llGoods = null;
  }
}
