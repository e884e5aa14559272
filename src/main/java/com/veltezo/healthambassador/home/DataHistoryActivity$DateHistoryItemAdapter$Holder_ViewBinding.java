/*
 * Finds the name, value and unit text views of one measurement cell and stores them in its holder,
 * then clears the same three fields on unbind. Unbind may run once per binding object; a second
 * call finds the target already null and throws.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DataHistoryActivity$DateHistoryItemAdapter$Holder_ViewBinding implements Unbinder {
  private DataHistoryActivity.DateHistoryItemAdapter.Holder target;

  @UiThread
  public DataHistoryActivity$DateHistoryItemAdapter$Holder_ViewBinding(
      DataHistoryActivity.DateHistoryItemAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an error that names the holder field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHistoryActivity.DateHistoryItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.tvUnit = null;
  }
}
