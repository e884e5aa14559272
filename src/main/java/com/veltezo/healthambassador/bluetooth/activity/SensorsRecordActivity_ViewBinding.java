/*
 * Binds SensorsRecordActivity's back button and record list to its fields, and routes back-button
 * clicks to onViewClicked, which finishes the activity. The back view is kept here so unbind can
 * remove its click listener and drop the reference. unbind also nulls the activity's two view
 * fields, and it may be called only once.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SensorsRecordActivity_ViewBinding implements Unbinder {
  private SensorsRecordActivity target;

  private View imBackView;

  @UiThread
  public SensorsRecordActivity_ViewBinding(SensorsRecordActivity target) {
    // Searching from the decor view covers the whole content layout, so this needs setContentView
    // to have run, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorsRecordActivity_ViewBinding(final SensorsRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.temperList = Utils.findRequiredViewAsType(source, R.id.temper_list, "field 'temperList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorsRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.temperList = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
