/*
 * Connects a fragment's layout to its fields and click handling: the constructor looks up each
 * required view by id in the given root, casts it and stores it in a field of the target, and
 * gives twelve of them a click listener that forwards to the target's onViewClicked. It also keeps
 * its own reference to each of those twelve clickable views so that unbind can later remove their
 * listeners. The expected order is to construct the binding once with the inflated root and then
 * call unbind exactly once. A second unbind throws instead of doing nothing.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target and the clickable views between binding and unbinding. After unbind it keeps no
 * reference to either.
 */
public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects that it has
   * already run.
   */
  private FragmentMy target;

  /**
   * Views kept in fields like this one exist only so that unbind can detach their listeners. Only
   * views with a click listener get one, which is why there is no field for imHead or the text
   * views.
   */
  private View imaMyscanView;

  private View imaMysetView;

  private View llMysetView;

  private View llMyappView;

  private View llMyorderView;

  private View llMyjudgeView;

  private View llMyblockView;

  private View llMydoctorView;

  private View llMyphoneView;

  private View llMyhomesetView;

  private View llMoneyView;

  private View llMyInfoView;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method. If R.id.ima_myscan is
    // absent from source, the exception message states which binding needed it.
    view = Utils.findRequiredView(source, R.id.ima_myscan, "field 'imaMyscan' and method 'onViewClicked'");
    // Casting is a separate step from lookup because the same view is also stored untyped in
    // imaMyscanView. A layout that uses a non-ImageView for this id fails here rather than later
    // in the fragment.
    target.imaMyscan = Utils.castView(view, R.id.ima_myscan, "field 'imaMyscan'", ImageView.class);
    imaMyscanView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself on a
    // later main-thread message. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twelve listeners call this same method. The clicked view passed in is the only thing
        // that tells the handler which control fired.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ima_myset, "field 'imaMyset' and method 'onViewClicked'");
    target.imaMyset = Utils.castView(view, R.id.ima_myset, "field 'imaMyset'", ImageView.class);
    imaMysetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myset, "field 'llMyset' and method 'onViewClicked'");
    target.llMyset = Utils.castView(view, R.id.ll_myset, "field 'llMyset'", LinearLayout.class);
    llMysetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myapp, "field 'llMyapp' and method 'onViewClicked'");
    target.llMyapp = Utils.castView(view, R.id.ll_myapp, "field 'llMyapp'", LinearLayout.class);
    llMyappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myorder, "field 'llMyorder' and method 'onViewClicked'");
    target.llMyorder = Utils.castView(view, R.id.ll_myorder, "field 'llMyorder'", LinearLayout.class);
    llMyorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myjudge, "field 'llMyjudge' and method 'onViewClicked'");
    target.llMyjudge = Utils.castView(view, R.id.ll_myjudge, "field 'llMyjudge'", LinearLayout.class);
    llMyjudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myblock, "field 'llMyblock' and method 'onViewClicked'");
    target.llMyblock = Utils.castView(view, R.id.ll_myblock, "field 'llMyblock'", LinearLayout.class);
    llMyblockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mydoctor, "field 'llMydoctor' and method 'onViewClicked'");
    target.llMydoctor = Utils.castView(view, R.id.ll_mydoctor, "field 'llMydoctor'", LinearLayout.class);
    llMydoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myphone, "field 'llMyphone' and method 'onViewClicked'");
    target.llMyphone = Utils.castView(view, R.id.ll_myphone, "field 'llMyphone'", LinearLayout.class);
    llMyphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myhomeset, "field 'llMyhomeset' and method 'onViewClicked'");
    target.llMyhomeset = Utils.castView(view, R.id.ll_myhomeset, "field 'llMyhomeset'", LinearLayout.class);
    llMyhomesetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onViewClicked'");
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The head image is looked up and cast in one call and gets no listener, so nothing about it
    // needs undoing in unbind apart from clearing the field.
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo' and method 'onViewClicked'");
    target.llMyInfo = Utils.castView(view, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields are display-only text and layout views. They share the same failure
    // rule: a missing id or wrong type throws here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tvAge1'", TextView.class);
    target.tvArea1 = Utils.findRequiredViewAsType(source, R.id.tv_area1, "field 'tvArea1'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvTaoNum = Utils.findRequiredViewAsType(source, R.id.tv_tao_num, "field 'tvTaoNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvYuNum = Utils.findRequiredViewAsType(source, R.id.tv_yu_num, "field 'tvYuNum'", TextView.class);
    target.tvTaoOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_tao_order_num, "field 'tvTaoOrderNum'", TextView.class);
    target.tvEvaNum = Utils.findRequiredViewAsType(source, R.id.tv_eva_num, "field 'tvEvaNum'", TextView.class);
    target.tvWanCode = Utils.findRequiredViewAsType(source, R.id.tv_wan_code, "field 'tvWanCode'", TextView.class);
    target.tvYiName = Utils.findRequiredViewAsType(source, R.id.tv_yi_name, "field 'tvYiName'", TextView.class);
  }

  /**
   * Callers that override this must call super, so that the fields are cleared and the listeners
   * detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so it can still be used for
    // clearing its view fields below.
    FragmentMy target = this.target;
    // Unbinding twice is treated as an error rather than ignored. A lifecycle that may call unbind
    // more than once has to guard against it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // discarded. Code in the fragment that reads these fields afterwards sees null.
    target.imaMyscan = null;
    target.imaMyset = null;
    target.llMyset = null;
    target.llMyapp = null;
    target.llMyorder = null;
    target.llMyjudge = null;
    target.llMyblock = null;
    target.llMydoctor = null;
    target.llMyphone = null;
    target.llMyhomeset = null;
    target.llMoney = null;
    target.imHead = null;
    target.llMyInfo = null;
    target.tvName = null;
    target.tvSex1 = null;
    target.tvAge1 = null;
    target.tvArea1 = null;
    target.llName = null;
    target.tvSet = null;
    target.tvTaoNum = null;
    target.tvMoney = null;
    target.tvYuNum = null;
    target.tvTaoOrderNum = null;
    target.tvEvaNum = null;
    target.tvWanCode = null;
    target.tvYiName = null;

    // Each anonymous listener captured the final target parameter, so a listener left on a view
    // would keep the fragment reachable from that view. Removing the listener and then dropping
    // the view reference breaks both links.
    imaMyscanView.setOnClickListener(null);
    imaMyscanView = null;
    imaMysetView.setOnClickListener(null);
    imaMysetView = null;
    llMysetView.setOnClickListener(null);
    llMysetView = null;
    llMyappView.setOnClickListener(null);
    llMyappView = null;
    llMyorderView.setOnClickListener(null);
    llMyorderView = null;
    llMyjudgeView.setOnClickListener(null);
    llMyjudgeView = null;
    llMyblockView.setOnClickListener(null);
    llMyblockView = null;
    llMydoctorView.setOnClickListener(null);
    llMydoctorView = null;
    llMyphoneView.setOnClickListener(null);
    llMyphoneView = null;
    llMyhomesetView.setOnClickListener(null);
    llMyhomesetView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llMyInfoView.setOnClickListener(null);
    // After this line the binding holds nothing. Calling unbind again reaches the null check at
    // the top and throws.
    llMyInfoView = null;
  }
}
