/*
 * Wires ActivityActivityRecord's annotated fields to their layout views and sends clicks on
 * im_back and tv_target to its onViewClicked. The constructor looks each id up under source and
 * fails if a required view is missing or has the wrong type. It keeps the clickable views so that
 * unbind can detach their listeners. unbind clears the fields and listeners and may run only once.
 */
package com.veltezo.healthambassador.control;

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

public class ActivityActivityRecord_ViewBinding implements Unbinder {
  private ActivityActivityRecord target;

  private View imBackClick;
  private View tvTargetClick;

  @UiThread
  public ActivityActivityRecord_ViewBinding(ActivityActivityRecord target) {
    // Uses the window's decor view as the lookup root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityActivityRecord_ViewBinding(final ActivityActivityRecord target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClick = view;
    // DebouncingOnClickListener drops a click that follows too quickly after another, so one tap
    // cannot, for example, finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tvTarget' and method 'onViewClicked'");
    target.tvTarget = Utils.castView(view, R.id.tv_target, "field 'tvTarget'", TextView.class);
    tvTargetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityActivityRecord target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.ll = null;
    target.tvTarget = null;

    // The listeners capture the activity, so they are removed from the kept views as well as the
    // fields being cleared.
    imBackClick.setOnClickListener(null);
    imBackClick = null;
    tvTargetClick.setOnClickListener(null);
    tvTargetClick = null;
  }
}
