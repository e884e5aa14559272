/*
 * Connects an ActivityContrast instance to its layout. It finds the back image, title text and ll
 * views by id and stores them in the activity's fields. A back tap calls onViewClicked, and unbind
 * nulls those fields and detaches the listener.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityContrast_ViewBinding implements Unbinder {
  private ActivityContrast target;

  /**
   * Held only so that unbind can remove the listener from the back image.
   */
  private View imBackView;

  @UiThread
  public ActivityContrast_ViewBinding(ActivityContrast target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContrast_ViewBinding(final ActivityContrast target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Taps are routed through a debouncing listener, so rapid repeats produce a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContrast target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.ll = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
