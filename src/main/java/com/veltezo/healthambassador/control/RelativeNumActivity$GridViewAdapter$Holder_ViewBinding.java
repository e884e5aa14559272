/*
 * Fills the seven view fields of one relative-slot grid cell's GridViewAdapter.Holder from the
 * inflated cell by resource id, and releases them in unbind. The cell holds two alternative
 * panels: ll1 for a filled slot with its position, name and phone, and ll2 for an empty slot with
 * its number and an add image. Both are bound here because the adapter switches between them on
 * every bind.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RelativeNumActivity$GridViewAdapter$Holder_ViewBinding implements Unbinder {
  private RelativeNumActivity.GridViewAdapter.Holder target;

  @UiThread
  public RelativeNumActivity$GridViewAdapter$Holder_ViewBinding(
      RelativeNumActivity.GridViewAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup is required, so a cell layout without one of these ids makes ButterKnife throw,
    // naming the quoted field in its message.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvPositionNull = Utils.findRequiredViewAsType(source, R.id.tv_position_null, "field 'tvPositionNull'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeNumActivity.GridViewAdapter.Holder target = this.target;
    // A second unbind on the same binding throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ll1 = null;
    target.tvPositionNull = null;
    target.tvAdd = null;
    target.ll2 = null;
  }
}
