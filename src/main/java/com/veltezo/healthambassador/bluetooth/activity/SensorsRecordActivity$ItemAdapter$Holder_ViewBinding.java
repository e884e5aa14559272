/*
 * Binds the name, time, value and state-icon views of one temperature record row to a Holder's
 * fields, and clears them again on unbind. The constructor looks each id up in the row view passed
 * in and casts it, throwing an exception that names the field if an id is missing. unbind throws
 * if called a second time.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SensorsRecordActivity$ItemAdapter$Holder_ViewBinding implements Unbinder {
  private SensorsRecordActivity.ItemAdapter.Holder target;

  @UiThread
  public SensorsRecordActivity$ItemAdapter$Holder_ViewBinding(
      SensorsRecordActivity.ItemAdapter.Holder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tempera_item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tempera_item_time, "field 'time'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.tempera_item_value, "field 'temperature'", TextView.class);
    target.imState = Utils.findRequiredViewAsType(source, R.id.im_state, "field 'imState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorsRecordActivity.ItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling the
    // fields again.
    this.target = null;

    target.name = null;
    target.time = null;
    target.temperature = null;
    target.imState = null;
  }
}
