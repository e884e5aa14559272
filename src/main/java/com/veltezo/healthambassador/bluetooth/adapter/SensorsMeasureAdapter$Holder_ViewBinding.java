/*
 * Fills a SensorsMeasureAdapter.Holder's three text fields from a row view by required id lookups
 * and clears them again in unbind. Each lookup throws if its id is missing from the row or the
 * view is not a TextView.
 */
package com.veltezo.healthambassador.bluetooth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SensorsMeasureAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SensorsMeasureAdapter.Holder target;

  @UiThread
  public SensorsMeasureAdapter$Holder_ViewBinding(SensorsMeasureAdapter.Holder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.temp_measure_time_tv, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.temp_measure_name_tv, "field 'name'", TextView.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp_measure_temp_tv, "field 'temp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorsMeasureAdapter.Holder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.name = null;
    target.temp = null;
  }
}
