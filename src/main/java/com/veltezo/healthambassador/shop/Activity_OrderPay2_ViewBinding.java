/*
 * Binds the views of Activity_OrderPay2's layout to its @BindView fields and sends clicks on the
 * back image and the img1 button to its onClick method. The constructor finds each view by id
 * under the given root, checks its type and keeps the two clickable views, so that unbind can
 * remove their listeners. ButterKnife.bind in the activity's onCreate builds this binding, and
 * unbind nulls every field and may run only once.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_OrderPay2_ViewBinding implements Unbinder {
  private Activity_OrderPay2 target;

  private View imBackClickView;
  private View img1ClickView;

  /**
   * The one-argument form searches from the decor view, so setContentView must run first, as it
   * does in onCreate.
   */
  @UiThread
  public Activity_OrderPay2_ViewBinding(Activity_OrderPay2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OrderPay2_ViewBinding(final Activity_OrderPay2 target, View source) {
    this.target = target;

    View view;
    // Found as a raw View first so that it can also take the listener. A missing id or a wrong
    // type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onClick'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // Both listeners call onClick, which dispatches on view id. Debouncing drops rapid repeats, so
    // a double tap on img1 does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvYunPrice = Utils.findRequiredViewAsType(source, R.id.tv_yun_price, "field 'tvYunPrice'", TextView.class);
    target.tvYouPrice = Utils.findRequiredViewAsType(source, R.id.tv_you_price, "field 'tvYouPrice'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", ImageView.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", Button.class);
    img1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYu = Utils.findRequiredViewAsType(source, R.id.tv_yu, "field 'tvYu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw instead of touching views again.
    Activity_OrderPay2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.llTitle = null;
    target.tvCode = null;
    target.tvPrice = null;
    target.tvYunPrice = null;
    target.tvYouPrice = null;
    target.tvCash = null;
    target.weichat = null;
    target.cb1 = null;
    target.alipay = null;
    target.cb2 = null;
    target.cb3 = null;
    target.img1 = null;
    target.tvYu = null;

    // The anonymous listeners capture the activity, so they are removed to let it be released.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
  }
}
