/*
 * Binds Activity_To_Pay's seven view fields from its layout and sends clicks on the three payment
 * checkboxes to onViewClicked. It keeps those three views so that unbind can later remove their
 * listeners. The binding lasts from construction to a single unbind call, after which the
 * activity's bound fields are null.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_To_Pay_ViewBinding implements Unbinder {
  private Activity_To_Pay target;

  /**
   * Held only for unbind, which detaches their listeners after the matching activity fields are
   * already null.
   */
  private View cbAlipayClickView;
  private View cbWechatClickView;
  private View cbCardClickView;

  @UiThread
  public Activity_To_Pay_ViewBinding(Activity_To_Pay target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_To_Pay_ViewBinding(final Activity_To_Pay target, View source) {
    this.target = target;

    View view;
    // Lookups run in layout-field order. Any missing id throws at once with the field name in the
    // message, and the binding is left unfinished.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    cbAlipayClickView = view;
    // The debounced listener forwards the tapped checkbox itself, so the handler's switch on its
    // id decides which type extra is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat' and method 'onViewClicked'");
    target.cbWechat = Utils.castView(view, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    cbWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_card, "field 'cbCard' and method 'onViewClicked'");
    target.cbCard = Utils.castView(view, R.id.cb_card, "field 'cbCard'", CheckBox.class);
    cbCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_To_Pay target = this.target;
    // Calling unbind twice throws here, since the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.alipay = null;
    target.cbAlipay = null;
    target.weichat = null;
    target.cbWechat = null;
    target.cbCard = null;
    target.popLayout = null;

    // Listeners are removed through the kept views because the activity fields were cleared above.
    cbAlipayClickView.setOnClickListener(null);
    cbAlipayClickView = null;
    cbWechatClickView.setOnClickListener(null);
    cbWechatClickView = null;
    cbCardClickView.setOnClickListener(null);
    cbCardClickView = null;
  }
}
