/*
 * Looks up the single picture ImageView of one picture-list row under R.id.im and stores it on the
 * holder; unbind nulls the view and the holder reference, so a repeated unbind throws
 * IllegalStateException.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DataInfoActivity$PicAdapter$Holder_ViewBinding implements Unbinder {
  private DataInfoActivity.PicAdapter.Holder target;

  @UiThread
  public DataInfoActivity$PicAdapter$Holder_ViewBinding(
      DataInfoActivity.PicAdapter.Holder target, View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInfoActivity.PicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
  }
}
