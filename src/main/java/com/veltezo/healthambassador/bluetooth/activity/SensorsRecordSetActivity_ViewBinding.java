/*
 * Connects a SensorsRecordSetActivity to its layout. The constructor finds seven required views by
 * id and stores them in the activity's fields. Clicks on five of those views go to the activity's
 * one onViewClicked handler through debouncing listeners. The binder keeps its own references to
 * the five clickable views so that unbind can detach their listeners later. Call unbind only once:
 * it sets the activity's view fields back to null, and a second call throws.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SensorsRecordSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value is how a repeated unbind is detected.
   */
  private SensorsRecordSetActivity target;

  /**
   * This and the next four fields are the clickable views, kept only so unbind can remove their
   * listeners. The two timeset labels have no click handling, so they need no field here.
   */
  private View imBackView;

  private View hrSetIntervalRlView;

  private View temperaTimestartDateView;

  private View temperaTimestopDateView;

  private View temperaQueryBtnView;

  @UiThread
  public SensorsRecordSetActivity_ViewBinding(SensorsRecordSetActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity tree. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorsRecordSetActivity_ViewBinding(final SensorsRecordSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree. The description string names the field
    // and method so that the error says what was being bound.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // All five clickable views share this one handler and pass it the clicked view. The debouncing
    // listener ignores a click that arrives before the previous click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two labels are bound by lookup and type check in one call, with no listener.
    target.temperaTimeset = Utils.findRequiredViewAsType(source, R.id.tempera_timeset, "field 'temperaTimeset'", TextView.class);
    target.temperaTimesetUnit = Utils.findRequiredViewAsType(source, R.id.tempera_timeset_unit, "field 'temperaTimesetUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hr_set_interval_rl, "field 'hrSetIntervalRl' and method 'onViewClicked'");
    target.hrSetIntervalRl = Utils.castView(view, R.id.hr_set_interval_rl, "field 'hrSetIntervalRl'", RelativeLayout.class);
    hrSetIntervalRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tempera_timestart_date, "field 'temperaTimestartDate' and method 'onViewClicked'");
    target.temperaTimestartDate = Utils.castView(view, R.id.tempera_timestart_date, "field 'temperaTimestartDate'", TextView.class);
    temperaTimestartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tempera_timestop_date, "field 'temperaTimestopDate' and method 'onViewClicked'");
    target.temperaTimestopDate = Utils.castView(view, R.id.tempera_timestop_date, "field 'temperaTimestopDate'", TextView.class);
    temperaTimestopDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tempera_query_btn, "field 'temperaQueryBtn' and method 'onViewClicked'");
    target.temperaQueryBtn = Utils.castView(view, R.id.tempera_query_btn, "field 'temperaQueryBtn'", Button.class);
    temperaQueryBtnView = view;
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
    SensorsRecordSetActivity target = this.target;
    // Clearing target before the other fields means a second call stops here instead of working on
    // views it has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.temperaTimeset = null;
    target.temperaTimesetUnit = null;
    target.hrSetIntervalRl = null;
    target.temperaTimestartDate = null;
    target.temperaTimestopDate = null;
    target.temperaQueryBtn = null;

    // Each anonymous listener holds the captured activity, so removing the listeners also releases
    // that reference from the views.
    imBackView.setOnClickListener(null);
    imBackView = null;
    hrSetIntervalRlView.setOnClickListener(null);
    hrSetIntervalRlView = null;
    temperaTimestartDateView.setOnClickListener(null);
    temperaTimestartDateView = null;
    temperaTimestopDateView.setOnClickListener(null);
    temperaTimestopDateView = null;
    temperaQueryBtnView.setOnClickListener(null);
    temperaQueryBtnView = null;
  }
}
