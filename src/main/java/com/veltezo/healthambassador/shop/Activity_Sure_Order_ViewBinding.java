/*
 * Wires the confirm-order activity to its layout. The constructor finds every bound view in the
 * given root, stores it in the activity's field, and for eight of them attaches a click listener
 * that forwards to onViewClicked. Those eight views are also kept in this object's own fields so
 * unbind can detach their listeners. unbind nulls every activity field and then removes each
 * listener; it may run only once, because a second call finds target null and throws.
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
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class Activity_Sure_Order_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it, and its null check rejects a second call.
   */
  private Activity_Sure_Order target;

  /**
   * Clickable views are held here as well, because unbind clears the activity's fields first and
   * still needs these references to remove the listeners.
   */
  private View imBackView;

  private View llAddressView;

  private View mlJuanView;

  private View mlPayView;

  private View mlSendView;

  private View mlBillView;

  private View llIniView;

  private View tvToSureView;

  /**
   * Uses the window's decor view as the search root, so it can only succeed after setContentView
   * has installed the layout.
   */
  @UiThread
  public Activity_Sure_Order_ViewBinding(Activity_Sure_Order target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id listed below; a missing or wrongly typed view stops binding with
   * an IllegalStateException whose text names the field.
   */
  @UiThread
  public Activity_Sure_Order_ViewBinding(final Activity_Sure_Order target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing im_back view fails with
    // an error that points at both bindings.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // ButterKnife's debouncing base class drops further clicks on any debounced view until a
    // re-enable task, posted on the first click, has run on the main thread, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.ml_juan, "field 'mlJuan' and method 'onViewClicked'");
    target.mlJuan = Utils.castView(view, R.id.ml_juan, "field 'mlJuan'", MyLine.class);
    mlJuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_pay, "field 'mlPay' and method 'onViewClicked'");
    target.mlPay = Utils.castView(view, R.id.ml_pay, "field 'mlPay'", MyLine.class);
    mlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_send, "field 'mlSend' and method 'onViewClicked'");
    target.mlSend = Utils.castView(view, R.id.ml_send, "field 'mlSend'", MyLine.class);
    mlSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_bill, "field 'mlBill' and method 'onViewClicked'");
    target.mlBill = Utils.castView(view, R.id.ml_bill, "field 'mlBill'", MyLine.class);
    mlBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ini, "field 'llIni' and method 'onViewClicked'");
    target.llIni = Utils.castView(view, R.id.ll_ini, "field 'llIni'", LinearLayout.class);
    llIniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvJuanMoney = Utils.findRequiredViewAsType(source, R.id.tv_juan_money, "field 'tvJuanMoney'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvWeightMoney = Utils.findRequiredViewAsType(source, R.id.tv_weight_money, "field 'tvWeightMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toSure, "field 'tvToSure' and method 'onViewClicked'");
    // tvToSure is the view whose click leads to order submission through onViewClicked.
    target.tvToSure = Utils.castView(view, R.id.tv_toSure, "field 'tvToSure'", TextView.class);
    tvToSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method keep using the activity after this.target is set to null.
    Activity_Sure_Order target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressAddress = null;
    target.llAddress = null;
    target.lv = null;
    target.mlJuan = null;
    target.mlPay = null;
    target.mlSend = null;
    target.mlBill = null;
    target.llIni = null;
    target.tvTotalMoney = null;
    target.tvJuanMoney = null;
    target.tvWeight = null;
    target.tvWeightMoney = null;
    target.tvMoney = null;
    target.tvToSure = null;
    target.tvSelectAddress = null;

    // Removing the listeners drops the anonymous listeners' references to the activity they
    // captured as target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    mlJuanView.setOnClickListener(null);
    mlJuanView = null;
    mlPayView.setOnClickListener(null);
    mlPayView = null;
    mlSendView.setOnClickListener(null);
    mlSendView = null;
    mlBillView.setOnClickListener(null);
    mlBillView = null;
    llIniView.setOnClickListener(null);
    llIniView = null;
    tvToSureView.setOnClickListener(null);
    tvToSureView = null;
  }
}
