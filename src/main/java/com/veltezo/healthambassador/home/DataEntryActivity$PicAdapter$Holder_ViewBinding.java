/*
 * Connects the three views of one picture tile to its holder and releases them again. The
 * constructor looks up each view by id under the given root and stores it in the holder, and
 * unbind sets them back to null.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DataEntryActivity$PicAdapter$Holder_ViewBinding implements Unbinder {
  private DataEntryActivity.PicAdapter.Holder target;

  @UiThread
  public DataEntryActivity$PicAdapter$Holder_ViewBinding(DataEntryActivity.PicAdapter.Holder target,
      View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataEntryActivity.PicAdapter.Holder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.imClose = null;
    target.fl = null;
  }
}
