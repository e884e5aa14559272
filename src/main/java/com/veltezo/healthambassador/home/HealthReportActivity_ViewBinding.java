/*
 * Binds HealthReportActivity's back image and ll1 container from a root view and sends taps on the
 * back image to onViewClicked, which finishes the activity. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. unbind nulls both activity
 * fields, then removes the listener through its own kept reference, and throws on a second call.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  private View imBackClickView;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthReportActivity_ViewBinding(final HealthReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll1 is only looked up, with no listener. It must be a LinearLayout, because it becomes the
    // parent of the web view.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ll1 = null;

    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
  }
}
