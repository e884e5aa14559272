/*
 * Binds the picture cell's image, close button and frame from an inflated grid cell into the im,
 * imClose and fl fields of Activity_Eva.PicAdapter.Holder, and sets them to null on unbind. Each
 * lookup is required, so the cell layout must carry all three ids. A second unbind finds target
 * already null and throws IllegalStateException.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_Eva$PicAdapter$Holder_ViewBinding implements Unbinder {
  private Activity_Eva.PicAdapter.Holder target;

  @UiThread
  public Activity_Eva$PicAdapter$Holder_ViewBinding(Activity_Eva.PicAdapter.Holder target,
      View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Eva.PicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.imClose = null;
    target.fl = null;
  }
}
