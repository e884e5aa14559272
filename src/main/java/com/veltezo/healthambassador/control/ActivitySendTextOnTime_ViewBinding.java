/*
 * Binds ActivitySendTextOnTime's five view fields by id and routes clicks on im_back, tv_save,
 * tv_time and tv_days to its single onViewClicked, which switches on the view id. Each clickable
 * view is kept in its own field so that unbind can remove its listener; tvTitle only gets its
 * field set. A lookup fails if a required id is missing or has the wrong type. unbind may run only
 * once and clears both the fields and the listeners.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivitySendTextOnTime_ViewBinding implements Unbinder {
  private ActivitySendTextOnTime target;

  private View imBackClick;
  private View tvSaveClick;
  private View tvTimeClick;
  private View tvDaysClick;

  @UiThread
  public ActivitySendTextOnTime_ViewBinding(ActivitySendTextOnTime target) {
    // Uses the window's decor view as the lookup root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySendTextOnTime_ViewBinding(final ActivitySendTextOnTime target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClick = view;
    // DebouncingOnClickListener drops a click that follows too quickly after another, which keeps
    // a fast double tap on tv_save from posting the plan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle is only looked up and cast, since no click is bound to it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_days, "field 'tvDays' and method 'onViewClicked'");
    target.tvDays = Utils.castView(view, R.id.tv_days, "field 'tvDays'", TextView.class);
    tvDaysClick = view;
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
    ActivitySendTextOnTime target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.tvTime = null;
    target.tvDays = null;

    // The listeners capture the activity, so each kept view has its listener removed as well as
    // the fields being cleared.
    imBackClick.setOnClickListener(null);
    imBackClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
    tvTimeClick.setOnClickListener(null);
    tvTimeClick = null;
    tvDaysClick.setOnClickListener(null);
    tvDaysClick = null;
  }
}
