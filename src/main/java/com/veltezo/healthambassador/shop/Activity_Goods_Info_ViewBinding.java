/*
 * Binds views from a layout into the fields of Activity_Goods_Info and sends clicks on five of
 * them to its single onViewClicked method. The constructor finds each view by id under the given
 * root, checks that it has the field's type and assigns it. For each clickable view it also keeps
 * the raw View in a private field, so that unbind can remove that view's listener later. unbind
 * clears the target's fields and those listeners and may run only once per binding. Construction
 * needs the layout already inflated, because every lookup is required.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.MyScrollView;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

/**
 * Holds the bound activity until unbind, and a null target marks the binding as cleared.
 */
public class Activity_Goods_Info_ViewBinding implements Unbinder {
  private Activity_Goods_Info target;

  /**
   * unbind nulls the target's view fields before it removes listeners, so these copies are what is
   * left to reach the clickable views.
   */
  private View llSpecClickView;
  private View imBackClickView;
  private View llCarClickView;
  private View tvAddIntoCartClickView;
  private View tvAddIntoBuyClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public Activity_Goods_Info_ViewBinding(Activity_Goods_Info target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Goods_Info_ViewBinding(final Activity_Goods_Info target, View source) {
    this.target = target;

    // Reused for each clickable view. The raw View is found first so that it can be cast into the
    // typed field and can also receive a listener.
    View view;
    // Each required lookup throws if the id is missing under source or the view has another type,
    // and the quoted string names the field in that error.
    target.roll = Utils.findRequiredViewAsType(source, R.id.roll, "field 'roll'", RollPagerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPriceYun = Utils.findRequiredViewAsType(source, R.id.tv_price_yun, "field 'tvPriceYun'", TextView.class);
    target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    target.llYou = Utils.findRequiredViewAsType(source, R.id.ll_you, "field 'llYou'", LinearLayout.class);
    target.llPromise = Utils.findRequiredViewAsType(source, R.id.ll_promise, "field 'llPromise'", LinearLayout.class);
    target.flJuan = Utils.findRequiredViewAsType(source, R.id.fl_juan, "field 'flJuan'", FlowLayout.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.specShow = Utils.findRequiredViewAsType(source, R.id.spec_show, "field 'specShow'", TextView.class);
    // The description names both the field and the method, because a missing view breaks both of
    // them.
    view = Utils.findRequiredView(source, R.id.ll_spec, "field 'llSpec' and method 'onViewClicked'");
    target.llSpec = Utils.castView(view, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
    llSpecClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call this same method with the clicked view, so the activity has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imAddress = Utils.findRequiredViewAsType(source, R.id.im_address, "field 'imAddress'", ImageView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.ll_params, "field 'llParams'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // titleBottom is bound as a plain View, so no cast and no type check are made.
    target.titleBottom = Utils.findRequiredView(source, R.id.title_bottom, "field 'titleBottom'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_into_cart, "field 'tvAddIntoCart' and method 'onViewClicked'");
    target.tvAddIntoCart = Utils.castView(view, R.id.tv_add_into_cart, "field 'tvAddIntoCart'", TextView.class);
    tvAddIntoCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_into_buy, "field 'tvAddIntoBuy' and method 'onViewClicked'");
    target.tvAddIntoBuy = Utils.castView(view, R.id.tv_add_into_buy, "field 'tvAddIntoBuy'", TextView.class);
    tvAddIntoBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a second
    // unbind hits the null check and throws instead of touching views again.
    Activity_Goods_Info target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.roll = null;
    target.tvGoodsName = null;
    target.tvPrice1 = null;
    target.tvSell = null;
    target.tvNum = null;
    target.tvPriceYun = null;
    target.llExchange = null;
    target.llYou = null;
    target.llPromise = null;
    target.flJuan = null;
    target.tvSpec = null;
    target.specShow = null;
    target.llSpec = null;
    target.tvAddress = null;
    target.imAddress = null;
    target.gv = null;
    target.llSummary = null;
    target.llParams = null;
    target.ll = null;
    target.webView = null;
    target.sv = null;
    target.imBack = null;
    target.tvTitle = null;
    target.titleBottom = null;
    target.llTitle = null;
    target.llCar = null;
    target.tvAddIntoCart = null;
    target.tvAddIntoBuy = null;
    target.llBottom = null;

    // The anonymous listeners capture the final target, so they are removed to stop the views from
    // keeping the activity reachable.
    llSpecClickView.setOnClickListener(null);
    llSpecClickView = null;
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    llCarClickView.setOnClickListener(null);
    llCarClickView = null;
    tvAddIntoCartClickView.setOnClickListener(null);
    tvAddIntoCartClickView = null;
    tvAddIntoBuyClickView.setOnClickListener(null);
    tvAddIntoBuyClickView = null;
  }
}
