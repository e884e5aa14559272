/*
 * Looks up the views of a RailActivity under a root view and assigns them to its fields. Taps on
 * four of these views, ivReturn, imCreate, llPlan and llScope, are sent to the activity's single
 * onViewClicked handler, while lvList, tvPlan and tvScope are bound as plain fields. Any missing
 * id or wrong widget type makes the constructor throw IllegalStateException. unbind nulls the
 * seven activity fields, then detaches the four listeners through references kept on this object,
 * and throws if it is called again.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RailActivity_ViewBinding implements Unbinder {
  private RailActivity target;

  /**
   * These fields hold the same views as the activity's clickable fields. They are kept so unbind
   * can still reach the views after the activity's fields are nulled.
   */
  private View ivReturnClickView;
  private View imCreateClickView;
  private View llPlanClickView;
  private View llScopeClickView;

  @UiThread
  public RailActivity_ViewBinding(RailActivity target) {
    // Using the decor view as the root requires the activity's content view to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RailActivity_ViewBinding(final RailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClickView = view;
    // Rapid repeat taps are dropped, so a quick double tap does not call onViewClicked twice. The
    // handler receives the tapped view and tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_create, "field 'imCreate' and method 'onViewClicked'");
    target.imCreate = Utils.castView(view, R.id.im_create, "field 'imCreate'", ImageView.class);
    imCreateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan, "field 'llPlan' and method 'onViewClicked'");
    target.llPlan = Utils.castView(view, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    llPlanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scope, "field 'llScope' and method 'onViewClicked'");
    target.llScope = Utils.castView(view, R.id.ll_scope, "field 'llScope'", LinearLayout.class);
    llScopeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the two text views receive no listener, so taps on them never reach
    // onViewClicked.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RailActivity target = this.target;
    // target doubles as the bound flag. Once it is null, any further unbind fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.imCreate = null;
    target.llPlan = null;
    target.llScope = null;
    target.lvList = null;
    target.tvPlan = null;
    target.tvScope = null;

    // This only works after the activity's fields are cleared because the views are reached
    // through this object's own references.
    ivReturnClickView.setOnClickListener(null);
    ivReturnClickView = null;
    imCreateClickView.setOnClickListener(null);
    imCreateClickView = null;
    llPlanClickView.setOnClickListener(null);
    llPlanClickView = null;
    llScopeClickView.setOnClickListener(null);
    llScopeClickView = null;
  }
}
