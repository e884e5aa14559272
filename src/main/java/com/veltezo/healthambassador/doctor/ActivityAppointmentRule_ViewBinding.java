/*
 * Connects ActivityAppointmentRule to its layout. The back button is found, stored and wired to
 * onViewClicked, and the ll container that holds the web view is stored as well; unbind clears
 * both fields and the listener.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAppointmentRule_ViewBinding implements Unbinder {
  private ActivityAppointmentRule target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131231048;

  @UiThread
  public ActivityAppointmentRule_ViewBinding(ActivityAppointmentRule target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAppointmentRule_ViewBinding(final ActivityAppointmentRule target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll must be a LinearLayout, since setWeb attaches the web view with LinearLayout params; a
    // view of another type fails here with an exception.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppointmentRule target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ll = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
