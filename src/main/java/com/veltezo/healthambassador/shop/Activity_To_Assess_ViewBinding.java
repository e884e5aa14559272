/*
 * Binds the activity's back button, assess button and list from a root view, and sends clicks on
 * both buttons to onViewClicked. The two button views are kept in their own fields so that unbind
 * can remove their click listeners after clearing the target's fields. Unbind works once and then
 * throws.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_To_Assess_ViewBinding implements Unbinder {
  private Activity_To_Assess target;

  private View imBackView;

  private View tvAssessView;

  @UiThread
  public Activity_To_Assess_ViewBinding(Activity_To_Assess target) {
    // With no root view given, lookups search the window's decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_To_Assess_ViewBinding(final Activity_To_Assess target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the clicked view on so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess, "field 'tvAssess' and method 'onViewClicked'");
    target.tvAssess = Utils.castView(view, R.id.tv_assess, "field 'tvAssess'", TextView.class);
    tvAssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_To_Assess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvAssess = null;
    target.lv = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvAssessView.setOnClickListener(null);
    tvAssessView = null;
  }
}
