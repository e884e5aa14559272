/*
 * Connects the fragment's two annotated fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.veltezo.healthambassador.bluetooth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class FragmentSensorsCurve_ViewBinding implements Unbinder {
  private FragmentSensorsCurve target;

  @UiThread
  public FragmentSensorsCurve_ViewBinding(FragmentSensorsCurve target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.sensorsNameTv = Utils.findRequiredViewAsType(source, R.id.sensors_name_tv, "field 'sensorsNameTv'", TextView.class);
    target.sensorsDataChartLl = Utils.findRequiredViewAsType(source, R.id.sensors_data_chart_ll, "field 'sensorsDataChartLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSensorsCurve target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorsNameTv = null;
    target.sensorsDataChartLl = null;
  }
}
