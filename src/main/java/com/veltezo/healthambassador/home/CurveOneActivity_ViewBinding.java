/*
 * Binds the views of a CurveOneActivity layout into the activity's fields and sends clicks on the
 * back image and on seven row layouts to the activity's single onViewClicked handler. The
 * constructor looks up each required id under a root view, casting where a field has a specific
 * widget type. It also keeps its own references to the eight clickable views so that unbind can
 * later detach their listeners. Construction must happen after the layout exists, and unbind may
 * run only once; a second call throws.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class CurveOneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which also serves as the marker
   * that bindings were already cleared.
   */
  private CurveOneActivity target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the activity's fields
   * before it removes listeners, so it cannot reach these views through the activity.
   */
  private View imBackView;

  private View llData1View;

  private View llData2View;

  private View llData3View;

  private View llData4View;

  private View llData5View;

  private View llData6View;

  private View llData7View;

  @UiThread
  public CurveOneActivity_ViewBinding(CurveOneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurveOneActivity_ViewBinding(final CurveOneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source hierarchy; the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // Throws if the found view is not an ImageView, so a layout change of widget type surfaces
    // here at bind time.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Clicks go through a debouncing listener, which drops repeated clicks that arrive in quick
    // succession instead of firing the handler for each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the one onViewClicked method must tell the eight
        // sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Each of the seven rows binds the same three views: a TextView, an uncast View and a
    // clickable LinearLayout whose listener also calls onViewClicked.
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    target.vData1 = Utils.findRequiredView(source, R.id.v_data1, "field 'vData1'");
    view = Utils.findRequiredView(source, R.id.ll_data1, "field 'llData1' and method 'onViewClicked'");
    target.llData1 = Utils.castView(view, R.id.ll_data1, "field 'llData1'", LinearLayout.class);
    llData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.vData2 = Utils.findRequiredView(source, R.id.v_data2, "field 'vData2'");
    view = Utils.findRequiredView(source, R.id.ll_data2, "field 'llData2' and method 'onViewClicked'");
    target.llData2 = Utils.castView(view, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
    llData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    target.vData3 = Utils.findRequiredView(source, R.id.v_data3, "field 'vData3'");
    view = Utils.findRequiredView(source, R.id.ll_data3, "field 'llData3' and method 'onViewClicked'");
    target.llData3 = Utils.castView(view, R.id.ll_data3, "field 'llData3'", LinearLayout.class);
    llData3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData4 = Utils.findRequiredViewAsType(source, R.id.tv_data4, "field 'tvData4'", TextView.class);
    target.vData4 = Utils.findRequiredView(source, R.id.v_data4, "field 'vData4'");
    view = Utils.findRequiredView(source, R.id.ll_data4, "field 'llData4' and method 'onViewClicked'");
    target.llData4 = Utils.castView(view, R.id.ll_data4, "field 'llData4'", LinearLayout.class);
    llData4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData5 = Utils.findRequiredViewAsType(source, R.id.tv_data5, "field 'tvData5'", TextView.class);
    target.vData5 = Utils.findRequiredView(source, R.id.v_data5, "field 'vData5'");
    view = Utils.findRequiredView(source, R.id.ll_data5, "field 'llData5' and method 'onViewClicked'");
    target.llData5 = Utils.castView(view, R.id.ll_data5, "field 'llData5'", LinearLayout.class);
    llData5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData6 = Utils.findRequiredViewAsType(source, R.id.tv_data6, "field 'tvData6'", TextView.class);
    target.vData6 = Utils.findRequiredView(source, R.id.v_data6, "field 'vData6'");
    view = Utils.findRequiredView(source, R.id.ll_data6, "field 'llData6' and method 'onViewClicked'");
    target.llData6 = Utils.castView(view, R.id.ll_data6, "field 'llData6'", LinearLayout.class);
    llData6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData7 = Utils.findRequiredViewAsType(source, R.id.tv_data7, "field 'tvData7'", TextView.class);
    target.vData7 = Utils.findRequiredView(source, R.id.v_data7, "field 'vData7'");
    view = Utils.findRequiredView(source, R.id.ll_data7, "field 'llData7' and method 'onViewClicked'");
    target.llData7 = Utils.castView(view, R.id.ll_data7, "field 'llData7'", LinearLayout.class);
    llData7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view and ll get no listeners; note that field ll comes from id ll_1.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the method clear this.target first and still reach the activity's fields
    // through the local.
    CurveOneActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvData1 = null;
    target.vData1 = null;
    target.llData1 = null;
    target.tvData2 = null;
    target.vData2 = null;
    target.llData2 = null;
    target.tvData3 = null;
    target.vData3 = null;
    target.llData3 = null;
    target.tvData4 = null;
    target.vData4 = null;
    target.llData4 = null;
    target.tvData5 = null;
    target.vData5 = null;
    target.llData5 = null;
    target.tvData6 = null;
    target.vData6 = null;
    target.llData6 = null;
    target.tvData7 = null;
    target.vData7 = null;
    target.llData7 = null;
    target.hsv = null;
    target.ll = null;

    // Removing listeners drops the anonymous listeners that capture the activity, so the views no
    // longer keep it reachable after unbinding.
    imBackView.setOnClickListener(null);
    imBackView = null;
    llData1View.setOnClickListener(null);
    llData1View = null;
    llData2View.setOnClickListener(null);
    llData2View = null;
    llData3View.setOnClickListener(null);
    llData3View = null;
    llData4View.setOnClickListener(null);
    llData4View = null;
    llData5View.setOnClickListener(null);
    llData5View = null;
    llData6View.setOnClickListener(null);
    llData6View = null;
    llData7View.setOnClickListener(null);
    llData7View = null;
  }
}
