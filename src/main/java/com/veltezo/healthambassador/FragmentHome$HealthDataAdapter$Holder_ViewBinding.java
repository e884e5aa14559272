/*
 * Binds the five view fields of a health-grid row holder to the views in an inflated row, and
 * clears them again on unbind. The constructor looks up each view by id as its required type, and
 * ButterKnife throws if one is missing.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$HealthDataAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.HealthDataAdapter.Holder target;

  @UiThread
  public FragmentHome$HealthDataAdapter$Holder_ViewBinding(FragmentHome.HealthDataAdapter.Holder target, View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im_2, "field 'im2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome.HealthDataAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.tv = null;
    target.im2 = null;
    target.tv2 = null;
    target.ll1 = null;
  }
}
