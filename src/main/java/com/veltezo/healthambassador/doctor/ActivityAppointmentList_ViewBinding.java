/*
 * Connects ActivityAppointmentList to its layout. It finds eighteen views, writes each into the
 * activity field of the same name and routes the back button's taps to onViewClicked; unbind nulls
 * those fields and removes that listener. Only the back button gets a listener, so it is the only
 * view this class keeps besides the target. Each lookup passes a field-name description, which
 * appears in the exception message if the view is missing or has another type.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class ActivityAppointmentList_ViewBinding implements Unbinder {
  private ActivityAppointmentList target;

  /**
   * Holds the back button only so unbind can remove its click listener.
   */
  private View view2131231048;

  @UiThread
  public ActivityAppointmentList_ViewBinding(ActivityAppointmentList target) {
    // The single-argument form searches the whole window decor view, so every id below must exist
    // in the layout set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAppointmentList_ViewBinding(final ActivityAppointmentList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if im_back is absent. The view is then cast separately because the
    // same instance also needs the click listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only fill fields; no listener is attached to them here.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.lvTop = Utils.findRequiredViewAsType(source, R.id.lv_top, "field 'lvTop'", NoScrollListView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.imWenhao = Utils.findRequiredViewAsType(source, R.id.im_wenhao, "field 'imWenhao'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvStartType = Utils.findRequiredViewAsType(source, R.id.tv_start_type, "field 'tvStartType'", TextView.class);
    target.tvStartListTime = Utils.findRequiredViewAsType(source, R.id.tv_start_list_time, "field 'tvStartListTime'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", NoScrollListView.class);
    // swipeTarget, swipeRefreshHeader, swipeLoadMoreFooter and swipeToLoadLayout are cast to the
    // scroll, header, footer and swipe-to-load classes. A layout view of another type fails the
    // cast with an exception that names the field.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llTop2 = Utils.findRequiredViewAsType(source, R.id.ll_top2, "field 'llTop2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppointmentList target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.swipeRefreshHeader = null;
    target.lvTop = null;
    target.tvType = null;
    target.imWenhao = null;
    target.tvDate = null;
    target.tvTime1 = null;
    target.tvStartType = null;
    target.tvStartListTime = null;
    target.tvTime2 = null;
    target.tvCancel = null;
    target.lvHistory = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.ivPic = null;
    target.llTop = null;
    target.llTop2 = null;

    // Detaching the listener removes the button's reference to the activity, so a view that
    // outlives the screen does not keep the activity alive.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
