/*
 * Connects ActivityAddEva to its layout. The constructor looks up the four views, stores them in
 * the activity's fields and routes taps on the back and submit views to onViewClicked; unbind
 * reverses all of it. The two clicked views are held here only so their listeners can be removed
 * later.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAddEva_ViewBinding implements Unbinder {
  private ActivityAddEva target;

  private View view2131231048;

  private View view2131231791;

  @UiThread
  public ActivityAddEva_ViewBinding(ActivityAddEva target) {
    // With no explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddEva_ViewBinding(final ActivityAddEva target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onViewClicked'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edEva = Utils.findRequiredViewAsType(source, R.id.ed_eva, "field 'edEva'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddEva target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvUp = null;
    target.edEva = null;

    // Removing the listeners drops their reference to the activity.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
  }
}
