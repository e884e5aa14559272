/*
 * Puts the single image view of a picture-list row into the holder's im field. The constructor
 * searches the row view it is given. unbind nulls the field and throws if it is called twice.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAdviceInfo$PicAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityAdviceInfo.PicAdapter.Holder target;

  @UiThread
  public ActivityAdviceInfo$PicAdapter$Holder_ViewBinding(ActivityAdviceInfo.PicAdapter.Holder target,
      View source) {
    this.target = target;

    // No listener is set here; the adapter attaches the tap handler each time the row is shown.
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdviceInfo.PicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
  }
}
