/*
 * Wires the five views of one history-list row into its holder and later releases them. The
 * constructor finds each view by id under the row's root view and stores it in the matching holder
 * field. Unbind clears the stored target first and then the fields. A second unbind therefore
 * throws instead of passing silently.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

public class DataHistoryActivity$DateHistoryAdapter$Holder_ViewBinding implements Unbinder {
  private DataHistoryActivity.DateHistoryAdapter.Holder target;

  @UiThread
  public DataHistoryActivity$DateHistoryAdapter$Holder_ViewBinding(
      DataHistoryActivity.DateHistoryAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view has a different type.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvNumPic = Utils.findRequiredViewAsType(source, R.id.tv_num_pic, "field 'tvNumPic'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHistoryActivity.DateHistoryAdapter.Holder target = this.target;
    // The target is null only after an earlier unbind, so this state error marks a repeated
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.tvTime = null;
    target.tvUser = null;
    target.tvNumPic = null;
    target.llAdd = null;
  }
}
