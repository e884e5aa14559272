/*
 * Fills the list row holder's view fields from an inflated item view and clears them again on
 * unbind. The holder's constructor calls ButterKnife.bind(this, view), which runs this binding. No
 * click listeners are set here; the adapter attaches its own in getView.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityEvaList$EVAAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityEvaList.EVAAdapter.Holder target;

  @UiThread
  public ActivityEvaList$EVAAdapter$Holder_ViewBinding(ActivityEvaList.EVAAdapter.Holder target,
      View source) {
    this.target = target;

    // Every lookup is required, so an item layout lacking any of these ids fails at the moment the
    // holder is created.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvAddEva = Utils.findRequiredViewAsType(source, R.id.tv_add_eva, "field 'tvAddEva'", TextView.class);
    target.tvToEva = Utils.findRequiredViewAsType(source, R.id.tv_to_eva, "field 'tvToEva'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEvaList.EVAAdapter.Holder target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvType = null;
    target.tvState = null;
    target.tvFinishTime = null;
    target.tvTime = null;
    target.ll1 = null;
    target.tvLook = null;
    target.tvAddEva = null;
    target.tvToEva = null;
  }
}
