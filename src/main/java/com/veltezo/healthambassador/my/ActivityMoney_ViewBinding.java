/*
 * Binds the recharge screen's views by id and routes clicks on six of them to its onViewClicked.
 * The constructor looks up each required view from the window's decor view, or from a given root,
 * stores it in the activity's fields, and keeps its own reference to each clickable view. unbind
 * uses those references to detach the listeners and clears the activity's fields; it may run only
 * once.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityMoney_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private ActivityMoney target;

  /**
   * Kept only so unbind can remove the click listener from each clickable view.
   */
  private View imBackView;
  private View cb1View;
  private View cb2View;
  private View cb3View;
  private View btnNextView;
  private View tvDetailsView;

  @UiThread
  public ActivityMoney_ViewBinding(ActivityMoney target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMoney_ViewBinding(final ActivityMoney target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, with the given description naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Repeated taps arriving before the listener re-enables itself are dropped, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and type-checked in one call, and no separate
    // reference is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_1, "field 'cb1' and method 'onViewClicked'");
    target.cb1 = Utils.castView(view, R.id.cb_1, "field 'cb1'", CheckBox.class);
    cb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_2, "field 'cb2' and method 'onViewClicked'");
    target.cb2 = Utils.castView(view, R.id.cb_2, "field 'cb2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_3, "field 'cb3' and method 'onViewClicked'");
    target.cb3 = Utils.castView(view, R.id.cb_3, "field 'cb3'", CheckBox.class);
    cb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onViewClicked'");
    target.tvDetails = Utils.castView(view, R.id.tv_details, "field 'tvDetails'", TextView.class);
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMoney target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.weichat = null;
    target.cb1 = null;
    target.alipay = null;
    target.cb2 = null;
    target.cb3 = null;
    target.btnNext = null;
    target.tvDetails = null;

    // Removing each listener drops the anonymous listener's hold on the activity along with the
    // view reference.
    imBackView.setOnClickListener(null);
    imBackView = null;
    cb1View.setOnClickListener(null);
    cb1View = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    cb3View.setOnClickListener(null);
    cb3View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
  }
}
