/*
 * Connects ActivityAppointmentTimeSelect's annotated fields to the views found under a source
 * view. Clicks on the seven date cells and on the close icon go to onViewClicked. The one-argument
 * constructor uses the activity's decor view as the source. The eight clickable views are kept in
 * fields so unbind can detach their listeners. unbind also nulls every bound field and the target,
 * so calling it twice throws.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAppointmentTimeSelect_ViewBinding implements Unbinder {
  private ActivityAppointmentTimeSelect target;

  /**
   * Each of these view fields holds one clickable view. The first seven are the date cells tv_11
   * to tv_17 in order, and the last is the close icon.
   */
  private View view2131231551;

  private View view2131231552;

  private View view2131231553;

  private View view2131231554;

  private View view2131231555;

  private View view2131231556;

  private View view2131231557;

  private View view2131231109;

  @UiThread
  public ActivityAppointmentTimeSelect_ViewBinding(ActivityAppointmentTimeSelect target) {
    // Passes the window's decor view, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAppointmentTimeSelect_ViewBinding(final ActivityAppointmentTimeSelect target,
      View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // Each date cell is looked up once, cast to TextView for its field, and given a listener. If
    // the id is missing from the layout, the lookup fails with a message naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_11, "field 'tv11' and method 'onViewClicked'");
    target.tv11 = Utils.castView(view, R.id.tv_11, "field 'tv11'", TextView.class);
    view2131231551 = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_12, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = Utils.castView(view, R.id.tv_12, "field 'tv12'", TextView.class);
    view2131231552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_13, "field 'tv13' and method 'onViewClicked'");
    target.tv13 = Utils.castView(view, R.id.tv_13, "field 'tv13'", TextView.class);
    view2131231553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_14, "field 'tv14' and method 'onViewClicked'");
    target.tv14 = Utils.castView(view, R.id.tv_14, "field 'tv14'", TextView.class);
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_15, "field 'tv15' and method 'onViewClicked'");
    target.tv15 = Utils.castView(view, R.id.tv_15, "field 'tv15'", TextView.class);
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_16, "field 'tv16' and method 'onViewClicked'");
    target.tv16 = Utils.castView(view, R.id.tv_16, "field 'tv16'", TextView.class);
    view2131231556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_17, "field 'tv17' and method 'onViewClicked'");
    target.tv17 = Utils.castView(view, R.id.tv_17, "field 'tv17'", TextView.class);
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list view only gets its field here. Its item clicks are wired in the activity's init.
    target.lvTimes = Utils.findRequiredViewAsType(source, R.id.lv_times, "field 'lvTimes'", ListView.class);
    // The close icon has no field in the activity, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131231109 = view;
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
    ActivityAppointmentTimeSelect target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv11 = null;
    target.tv2 = null;
    target.tv12 = null;
    target.tv3 = null;
    target.tv13 = null;
    target.tv4 = null;
    target.tv14 = null;
    target.tv5 = null;
    target.tv15 = null;
    target.tv6 = null;
    target.tv16 = null;
    target.tv7 = null;
    target.tv17 = null;
    target.lvTimes = null;

    // Removing each listener drops its reference to the activity. Each view field is then cleared.
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
    view2131231553.setOnClickListener(null);
    view2131231553 = null;
    view2131231554.setOnClickListener(null);
    view2131231554 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
    view2131231556.setOnClickListener(null);
    view2131231556 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
  }
}
