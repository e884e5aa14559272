/*
 * Connects Activity_Cart to its layout. The constructor finds each required view by id, casts it,
 * and stores it in the matching field of the target. Eight of those views also get a debouncing
 * click listener that forwards to target.onViewClicked, and are kept in private fields. unbind
 * clears the target reference, nulls every bound field, and removes the eight listeners. A second
 * call to unbind throws. Lookup and cast errors surface in the constructor, using the quoted field
 * descriptions as their messages.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;
import com.veltezo.healthambassador.R;

/**
 * Binds the views of Activity_Cart to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class Activity_Cart_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private Activity_Cart target;

  /**
   * This and the seven similar View fields keep the clickable views, so unbind can remove their
   * listeners after the target's own fields have been set to null.
   */
  private View cbView;

  private View tvToSureView;

  private View tvDeleteView;

  private View cb2View;

  private View tvEditView;

  private View imBackView;

  private View tvFollowView;

  private View tvShearView;

  @UiThread
  public Activity_Cart_ViewBinding(Activity_Cart target) {
    // Searches the whole window's decor view, so it only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Cart_ViewBinding(final Activity_Cart target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views forward here with the clicked view, so onViewClicked has to
        // tell them apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    // Finds and casts in one step; it throws if the view is missing or is not a NoScrollListView.
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", NoScrollListView.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'llNothing'", LinearLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'swipeToLoad'", SwipeToLoadLayout.class);
    target.xlistviewHeaderProgressbar = Utils.findRequiredViewAsType(source, R.id.xlistview_header_progressbar, "field 'xlistviewHeaderProgressbar'", ProgressBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.tvNothingDes = Utils.findRequiredViewAsType(source, R.id.tv_nothing_des, "field 'tvNothingDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shear, "field 'tvShear' and method 'onViewClicked'");
    target.tvShear = Utils.castView(view, R.id.tv_shear, "field 'tvShear'", TextView.class);
    tvShearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = Utils.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    cbView = view;
    // A CheckBox toggles itself before its click listener runs, so onViewClicked sees the new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onViewClicked'");
    target.cb2 = Utils.castView(view, R.id.cb2, "field 'cb2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toSure, "field 'tvToSure' and method 'onViewClicked'");
    target.tvToSure = Utils.castView(view, R.id.tv_toSure, "field 'tvToSure'", TextView.class);
    tvToSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two bottom bars are bound without listeners.
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom2'", LinearLayout.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Cart target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that fails partway still counts as unbound.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.tvEdit = null;
    target.lvOrder = null;
    target.llNothing = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToLoad = null;
    target.xlistviewHeaderProgressbar = null;
    target.tvMoney = null;
    target.imBack = null;
    target.tvTitle = null;
    target.gv = null;
    target.llTuijian = null;
    target.tvNothingDes = null;
    target.tvFollow = null;
    target.tvShear = null;
    target.tvDelete = null;
    target.cb = null;
    target.cb2 = null;
    target.tvToSure = null;
    target.llBottom2 = null;
    target.llBottom1 = null;

    // Each listener refers to the target, so removing it breaks the link from the view back to the
    // activity.
    cbView.setOnClickListener(null);
    cbView = null;
    tvToSureView.setOnClickListener(null);
    tvToSureView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvShearView.setOnClickListener(null);
    tvShearView = null;
  }
}
