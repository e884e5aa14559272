/*
 * Fills the three TextView fields of an advice row holder from that row's view. On unbind it
 * clears them again, so the holder no longer points at the views. The holder's constructor
 * triggers this binding through ButterKnife.bind.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAdviceList$AdviceAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityAdviceList.AdviceAdapter.Holder target;

  @UiThread
  public ActivityAdviceList$AdviceAdapter$Holder_ViewBinding(
      ActivityAdviceList.AdviceAdapter.Holder target, View source) {
    this.target = target;

    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdviceList.AdviceAdapter.Holder target = this.target;
    // Clearing target first means a second unbind call hits this check and throws, instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvice = null;
    target.tvPic = null;
    target.tvTime = null;
  }
}
