/*
 * Binds the six text views of one exception-list row to its ViewHolder fields and clears them
 * again. The constructor looks up each view by id inside the row's root view. unbind nulls the
 * same fields and the stored target, so it can run only once per binding.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DataExceptionActivity$ExceptionAdpater$ViewHolder_ViewBinding implements Unbinder {
  private DataExceptionActivity.ExceptionAdpater.ViewHolder target;

  @UiThread
  public DataExceptionActivity$ExceptionAdpater$ViewHolder_ViewBinding(
      DataExceptionActivity.ExceptionAdpater.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout has no view with that id or the view
    // found is not a TextView.
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataExceptionActivity.ExceptionAdpater.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvType = null;
    target.tvFrom = null;
    target.tvData = null;
    target.tvScope = null;
  }
}
