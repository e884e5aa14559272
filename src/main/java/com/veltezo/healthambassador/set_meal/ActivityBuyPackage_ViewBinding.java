/*
 * Connects an ActivityBuyPackage to the views of its layout. The constructor looks up each
 * required view by id under the source view and casts it into the matching field of the target.
 * Seven of those views (the back image, the number and time lines, the three check boxes and the
 * next button) also get a debouncing click listener that forwards to target.onViewClicked. The
 * same seven views are kept in private fields so that unbind can detach their listeners. unbind
 * clears the target's fields, can run only once, and throws on a second call.
 */
package com.veltezo.healthambassador.set_meal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.MyLine;

public class ActivityBuyPackage_ViewBinding implements Unbinder {
  /**
   * The bound activity is held until unbind, and null here marks the bindings as already cleared.
   */
  private ActivityBuyPackage target;

  /**
   * Holds the back image view so its click listener can be removed in unbind. The other View
   * fields below do the same job for the other six clickable views.
   */
  private View view2131231048;

  private View view2131231333;

  private View view2131231337;

  private View view2131230810;

  private View view2131230821;

  private View view2131230828;

  private View view2131230783;

  /**
   * Uses the window's decor view as the lookup root, so every id in the activity's content is
   * reachable. setContentView must have run before this constructor, or the required lookups
   * throw.
   */
  @UiThread
  public ActivityBuyPackage_ViewBinding(ActivityBuyPackage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBuyPackage_ViewBinding(final ActivityBuyPackage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method, and appears only in that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a fast double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, name and price views are only assigned to fields and take no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mlName = Utils.findRequiredViewAsType(source, R.id.ml_name, "field 'mlName'", MyLine.class);
    target.mlPrice = Utils.findRequiredViewAsType(source, R.id.ml_price, "field 'mlPrice'", MyLine.class);
    view = Utils.findRequiredView(source, R.id.ml_num, "field 'mlNum' and method 'onViewClicked'");
    target.mlNum = Utils.castView(view, R.id.ml_num, "field 'mlNum'", MyLine.class);
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_time, "field 'mlTime' and method 'onViewClicked'");
    target.mlTime = Utils.castView(view, R.id.ml_time, "field 'mlTime'", MyLine.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlTime2 = Utils.findRequiredViewAsType(source, R.id.ml_time2, "field 'mlTime2'", MyLine.class);
    target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", ImageView.class);
    // Clicks on the check boxes go to the same onViewClicked as every other clickable view, and
    // the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.cb_1, "field 'cb1' and method 'onViewClicked'");
    target.cb1 = Utils.castView(view, R.id.cb_1, "field 'cb1'", CheckBox.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_2, "field 'cb2' and method 'onViewClicked'");
    target.cb2 = Utils.castView(view, R.id.cb_2, "field 'cb2'", CheckBox.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_3, "field 'cb3' and method 'onViewClicked'");
    target.cb3 = Utils.castView(view, R.id.cb_3, "field 'cb3'", CheckBox.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBuyPackage target = this.target;
    // A second unbind call fails here, because the first call already set target to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.mlName = null;
    target.mlPrice = null;
    target.mlNum = null;
    target.mlTime = null;
    target.mlTime2 = null;
    target.weichat = null;
    target.cb1 = null;
    target.alipay = null;
    target.cb2 = null;
    target.cb3 = null;
    target.tvMoneySum = null;
    target.btnNext = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which capture
    // the activity, and the field is then dropped as well.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
