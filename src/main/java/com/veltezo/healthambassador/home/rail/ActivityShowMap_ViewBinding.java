/*
 * Binds ActivityShowMap's annotated view fields and click handlers. The constructor looks up each
 * id in the source view and casts it into the target field. It gives iv_return and im_edit
 * debounced listeners that forward to onViewClicked. unbind reverses this, clearing every field
 * and both listeners, and may run only once.
 */
package com.veltezo.healthambassador.home.rail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltezo.healthambassador.R;

public class ActivityShowMap_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as released.
   */
  private ActivityShowMap target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231129;

  private View view2131231060;

  @UiThread
  public ActivityShowMap_ViewBinding(ActivityShowMap target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowMap_ViewBinding(final ActivityShowMap target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view2131231129 = view;
    // Debouncing suppresses a second click that comes in quick succession, so one tap yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views have no handlers, so they are found and cast in one step and not kept
    // for unbind.
    target.addBmapView = Utils.findRequiredViewAsType(source, R.id.add_bmapView, "field 'addBmapView'", MapView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_edit, "field 'imEdit' and method 'onViewClicked'");
    target.imEdit = Utils.castView(view, R.id.im_edit, "field 'imEdit'", ImageView.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.interval = Utils.findRequiredViewAsType(source, R.id.interval, "field 'interval'", TextView.class);
    target.scope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.location_btn, "field 'locationBtn'", Button.class);
    target.clearLocation = Utils.findRequiredViewAsType(source, R.id.clear_location, "field 'clearLocation'", Button.class);
    target.myMap = Utils.findRequiredViewAsType(source, R.id.my_map, "field 'myMap'", FrameLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowMap target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.addBmapView = null;
    target.tvTime = null;
    target.imEdit = null;
    target.tvNum = null;
    target.interval = null;
    target.scope = null;
    target.tvMsg = null;
    target.tvTel = null;
    target.tvEmail = null;
    target.locationBtn = null;
    target.clearLocation = null;
    target.myMap = null;
    target.llTop = null;

    // Removing the listeners drops the views' references to the target held by the anonymous
    // handlers.
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
  }
}
