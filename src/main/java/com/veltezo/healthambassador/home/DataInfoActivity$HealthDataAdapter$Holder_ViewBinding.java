/*
 * Looks up the four views of one health-data grid row by resource id and stores them on the row
 * holder; unbind clears them again. The constructor must run before unbind, and a second unbind
 * throws IllegalStateException because the target reference is already null by then.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DataInfoActivity$HealthDataAdapter$Holder_ViewBinding implements Unbinder {
  private DataInfoActivity.HealthDataAdapter.Holder target;

  @UiThread
  public DataInfoActivity$HealthDataAdapter$Holder_ViewBinding(
      DataInfoActivity.HealthDataAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has another view type;
    // the quoted text names the field in that error.
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im_2, "field 'im2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInfoActivity.HealthDataAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.tv = null;
    target.im2 = null;
    target.tv2 = null;
  }
}
