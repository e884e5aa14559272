/*
 * Implements ButterKnife's Unbinder for the photo-grid cell holder: the constructor looks up the
 * cell's image, close icon and frame in the inflated cell view and stores them on the holder, and
 * unbind() clears them again.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityRepair$PicAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityRepair.PicAdapter.Holder target;

  @UiThread
  public ActivityRepair$PicAdapter$Holder_ViewBinding(ActivityRepair.PicAdapter.Holder target,
      View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRepair.PicAdapter.Holder target = this.target;
    // A second unbind() call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.imClose = null;
    target.fl = null;
  }
}
