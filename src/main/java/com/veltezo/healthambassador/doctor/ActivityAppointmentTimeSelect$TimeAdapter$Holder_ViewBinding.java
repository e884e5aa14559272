/*
 * Finds the row's time label under the given item view and stores it in the holder's tvTimes.
 * unbind clears that field. unbind nulls the stored target before anything else, so a second call
 * throws instead of clearing twice.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAppointmentTimeSelect$TimeAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityAppointmentTimeSelect.TimeAdapter.Holder target;

  @UiThread
  public ActivityAppointmentTimeSelect$TimeAdapter$Holder_ViewBinding(ActivityAppointmentTimeSelect.TimeAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppointmentTimeSelect.TimeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimes = null;
  }
}
