/*
 * Wires SensorsDataActivity's back button, the two title-bar radio buttons, their group and a
 * linear layout to the activity's fields, and routes back-button clicks to onViewClicked. The
 * constructor resolves each id against a root view, casts it to the declared widget type and
 * writes it straight into the activity's package-visible fields. The back view is also kept in
 * this object so unbind can detach its listener later. unbind may run only once, and afterwards
 * every bound field on the activity is null.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SensorsDataActivity_ViewBinding implements Unbinder {
  private SensorsDataActivity target;

  private View imBackView;

  @UiThread
  public SensorsDataActivity_ViewBinding(SensorsDataActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found; it
    // must run after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorsDataActivity_ViewBinding(final SensorsDataActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception ButterKnife throws when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sensorsTitlebarMeasureRb = Utils.findRequiredViewAsType(source, R.id.sensors_titlebar_measure_rb, "field 'sensorsTitlebarMeasureRb'", RadioButton.class);
    target.sensorsTitlebarCurveRb = Utils.findRequiredViewAsType(source, R.id.sensors_titlebar_curve_rb, "field 'sensorsTitlebarCurveRb'", RadioButton.class);
    target.sensorsTitlebarRg = Utils.findRequiredViewAsType(source, R.id.sensors_titlebar_rg, "field 'sensorsTitlebarRg'", RadioGroup.class);
    target.doubleDataFragmentLl = Utils.findRequiredViewAsType(source, R.id.double_data_fragment_ll, "field 'doubleDataFragmentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorsDataActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.sensorsTitlebarMeasureRb = null;
    target.sensorsTitlebarCurveRb = null;
    target.sensorsTitlebarRg = null;
    target.doubleDataFragmentLl = null;

    // The listener is removed because the activity is no longer reachable from here once target is
    // cleared.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
