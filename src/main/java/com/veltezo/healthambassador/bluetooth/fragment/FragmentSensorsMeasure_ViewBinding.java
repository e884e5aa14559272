/*
 * Binds FragmentSensorsMeasure's annotated view fields to views found in the inflated layout and
 * connects clicks on the four header labels to onViewClicked. The constructor runs from
 * ButterKnife.bind in onCreateView, and the fragment keeps the result as its Unbinder. unbind,
 * called from onDestroyView, nulls every field the constructor set and removes the click
 * listeners.
 */
package com.veltezo.healthambassador.bluetooth.fragment;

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

public class FragmentSensorsMeasure_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private FragmentSensorsMeasure target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields are nulled.
   */
  private View viewSensorUsernameTv;

  private View viewSensorNameTv;

  private View viewSensorMaxTv;

  private View viewSensorMinTv;

  @UiThread
  public FragmentSensorsMeasure_ViewBinding(final FragmentSensorsMeasure target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout, so binding stops at the first absent view.
    view = Utils.findRequiredView(source, R.id.sensor_username_tv, "field 'sensorUsernameTv' and method 'onViewClicked'");
    target.sensorUsernameTv = Utils.castView(view, R.id.sensor_username_tv, "field 'sensorUsernameTv'", TextView.class);
    viewSensorUsernameTv = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap opens one popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sensor_name_tv, "field 'sensorNameTv' and method 'onViewClicked'");
    target.sensorNameTv = Utils.castView(view, R.id.sensor_name_tv, "field 'sensorNameTv'", TextView.class);
    viewSensorNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sensor_max_tv, "field 'sensorMaxTv' and method 'onViewClicked'");
    target.sensorMaxTv = Utils.castView(view, R.id.sensor_max_tv, "field 'sensorMaxTv'", TextView.class);
    viewSensorMaxTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sensor_min_tv, "field 'sensorMinTv' and method 'onViewClicked'");
    target.sensorMinTv = Utils.castView(view, R.id.sensor_min_tv, "field 'sensorMinTv'", TextView.class);
    viewSensorMinTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining six views have no click handler and are only looked up and cast to their field
    // types.
    target.sportsJwotchrecordIgv = Utils.findRequiredViewAsType(source, R.id.sports_jwotchrecord_igv, "field 'sportsJwotchrecordIgv'", ImageView.class);
    target.sensorBatteryTv = Utils.findRequiredViewAsType(source, R.id.sensor_battery_tv, "field 'sensorBatteryTv'", TextView.class);
    target.sensorsTempunitTv = Utils.findRequiredViewAsType(source, R.id.sensors_tempunit_tv, "field 'sensorsTempunitTv'", TextView.class);
    target.sensorTempvalueTv = Utils.findRequiredViewAsType(source, R.id.sensor_tempvalue_tv, "field 'sensorTempvalueTv'", TextView.class);
    target.sensorsTempvalueIgv = Utils.findRequiredViewAsType(source, R.id.sensors_tempvalue_igv, "field 'sensorsTempvalueIgv'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.double_sensors_measure_lv, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSensorsMeasure target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorUsernameTv = null;
    target.sensorNameTv = null;
    target.sensorMaxTv = null;
    target.sensorMinTv = null;
    target.sportsJwotchrecordIgv = null;
    target.sensorBatteryTv = null;
    target.sensorsTempunitTv = null;
    target.sensorTempvalueTv = null;
    target.sensorsTempvalueIgv = null;
    target.listview = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    viewSensorUsernameTv.setOnClickListener(null);
    viewSensorUsernameTv = null;
    viewSensorNameTv.setOnClickListener(null);
    viewSensorNameTv = null;
    viewSensorMaxTv.setOnClickListener(null);
    viewSensorMaxTv = null;
    viewSensorMinTv.setOnClickListener(null);
    viewSensorMinTv = null;
  }
}
