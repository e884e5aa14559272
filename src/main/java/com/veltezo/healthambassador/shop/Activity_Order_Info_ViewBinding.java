/*
 * Binds every view field of the order detail activity to its resource id. It also routes clicks on
 * the back button and the shop row to onViewClicked. The one-argument constructor searches the
 * window's decor view, so it must run after the content view is set. unbind reverses every
 * assignment, detaches both click listeners and may run only once.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class Activity_Order_Info_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private Activity_Order_Info target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View imBackView;

  private View llShopView;

  @UiThread
  public Activity_Order_Info_ViewBinding(Activity_Order_Info target) {
    // Uses the whole window as the search root, so setContentView must already have run, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Order_Info_ViewBinding(final Activity_Order_Info target, View source) {
    this.target = target;

    View view;
    // A clickable view is looked up untyped first and then cast, so the same reference can receive
    // the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imShop = Utils.findRequiredViewAsType(source, R.id.im_shop, "field 'imShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", NoScrollListView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum, "field 'tvGoodsSum'", TextView.class);
    target.tvYun = Utils.findRequiredViewAsType(source, R.id.tv_yun, "field 'tvYun'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.mlWelcome = Utils.findRequiredViewAsType(source, R.id.ml_welcome, "field 'mlWelcome'", MyLine.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvEva = Utils.findRequiredViewAsType(source, R.id.tv_eva, "field 'tvEva'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llLogistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'llLogistics'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Order_Info target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.imShop = null;
    target.tvShopName = null;
    target.llShop = null;
    target.lvGoods = null;
    target.tvCode = null;
    target.tvCopy = null;
    target.tvTime = null;
    target.tvPayType = null;
    target.tvLogistics = null;
    target.tvGoodsSum = null;
    target.tvYun = null;
    target.tvRealPay = null;
    target.gv = null;
    target.mlWelcome = null;
    target.tvPay = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvEva = null;
    target.tvState = null;
    target.llPay = null;
    target.llLogistics = null;
    target.ll1 = null;

    // The listeners are cleared before the references are dropped, so the views no longer call
    // into the released activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
  }
}
