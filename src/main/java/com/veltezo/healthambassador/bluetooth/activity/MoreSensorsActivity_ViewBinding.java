/*
 * Connects MoreSensorsActivity to its layout. The constructor looks up seven views by id, stores
 * them in the activity's fields and gives five of them a click listener that forwards to
 * onViewClicked; unbind undoes all of it. The two list views are bound without listeners. The view
 * references kept here exist so that unbind can detach those listeners.
 */
package com.veltezo.healthambassador.bluetooth.activity;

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

public class MoreSensorsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing twice.
   */
  private MoreSensorsActivity target;

  private View imBackView;
  private View imScanView;
  private View allDeleteTvView;
  private View sensorsStopTestView;
  private View allAddTvView;

  @UiThread
  public MoreSensorsActivity_ViewBinding(MoreSensorsActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSensorsActivity_ViewBinding(final MoreSensorsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message; castView throws the same way when the view has another type.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_scan, "field 'imScan' and method 'onViewClicked'");
    target.imScan = Utils.castView(view, R.id.im_scan, "field 'imScan'", ImageView.class);
    imScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_delete_tv, "field 'allDeleteTv' and method 'onViewClicked'");
    target.allDeleteTv = Utils.castView(view, R.id.all_delete_tv, "field 'allDeleteTv'", TextView.class);
    allDeleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Lists need only the field; their item listeners are set in the activity's onCreate.
    target.sensorsStoredLv = Utils.findRequiredViewAsType(source, R.id.sensors_stored_lv, "field 'sensorsStoredLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.all_add_tv, "field 'allAddTv' and method 'onViewClicked'");
    target.allAddTv = Utils.castView(view, R.id.all_add_tv, "field 'allAddTv'", TextView.class);
    allAddTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sensorsScanLv = Utils.findRequiredViewAsType(source, R.id.sensors_scan_lv, "field 'sensorsScanLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.sensors_stop_test, "field 'sensorsStopTest' and method 'onViewClicked'");
    target.sensorsStopTest = Utils.castView(view, R.id.sensors_stop_test, "field 'sensorsStopTest'", TextView.class);
    sensorsStopTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSensorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.imBack = null;
    target.imScan = null;
    target.allDeleteTv = null;
    target.sensorsStoredLv = null;
    target.allAddTv = null;
    target.sensorsScanLv = null;
    target.sensorsStopTest = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // anonymous listeners that point back to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imScanView.setOnClickListener(null);
    imScanView = null;
    allDeleteTvView.setOnClickListener(null);
    allDeleteTvView = null;
    allAddTvView.setOnClickListener(null);
    allAddTvView = null;
    sensorsStopTestView.setOnClickListener(null);
    sensorsStopTestView = null;
  }
}
