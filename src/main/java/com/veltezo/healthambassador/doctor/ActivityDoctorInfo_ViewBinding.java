/*
 * Binds the fourteen views of an ActivityDoctorInfo layout to the activity's fields and sends
 * clicks on the back image and the cancel text to its onViewClicked(View). unbind() clears those
 * fields and both listeners, and it may run only once.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityDoctorInfo_ViewBinding implements Unbinder {
  private ActivityDoctorInfo target;

  /**
   * These two fields keep the clickable views so unbind() can remove their listeners.
   */
  private View view2131231048;

  private View view2131231587;

  @UiThread
  public ActivityDoctorInfo_ViewBinding(ActivityDoctorInfo target) {
    // Searches the window's decor view, so it works only after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDoctorInfo_ViewBinding(final ActivityDoctorInfo target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException and a wrong view type fails the cast, which stops
    // the constructor at the first mismatch.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    // Both listeners debounce repeated clicks and pass the clicked view on, so onViewClicked tells
    // back from cancel by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131231587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining twelve views are display-only and get no listener.
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imStar1 = Utils.findRequiredViewAsType(source, R.id.im_star1, "field 'imStar1'", ImageView.class);
    target.imStar2 = Utils.findRequiredViewAsType(source, R.id.im_star2, "field 'imStar2'", ImageView.class);
    target.imStar3 = Utils.findRequiredViewAsType(source, R.id.im_star3, "field 'imStar3'", ImageView.class);
    target.imStar4 = Utils.findRequiredViewAsType(source, R.id.im_star4, "field 'imStar4'", ImageView.class);
    target.imStar5 = Utils.findRequiredViewAsType(source, R.id.im_star5, "field 'imStar5'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDoctorInfo target = this.target;
    // target doubles as the bound flag: a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvCancel = null;
    target.imHead = null;
    target.tvName = null;
    target.imStar1 = null;
    target.imStar2 = null;
    target.imStar3 = null;
    target.imStar4 = null;
    target.imStar5 = null;
    target.tvScore = null;
    target.tvJob = null;
    target.tvAddress = null;
    target.tvGoodAt = null;
    target.tvDoctorInfo = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
  }
}
