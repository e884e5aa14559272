/*
 * Binds the twelve views of one doctor list row into the fields of its holder, and clears them
 * again. The constructor finds each view by id under the row's root view and fails if an id is
 * missing or has the wrong type. The unbind method nulls the same fields and can succeed only
 * once, because it clears the target and any later call throws.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityDoctorList$DoctorAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ActivityDoctorList.DoctorAdapter.Holder target;

  @UiThread
  public ActivityDoctorList$DoctorAdapter$Holder_ViewBinding(
      ActivityDoctorList.DoctorAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name goes into the error that findRequiredViewAsType raises when the id is
    // absent from the row layout or the view has another type.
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
    target.tvToSee = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'tvToSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDoctorList.DoctorAdapter.Holder target = this.target;
    // The target is copied to a local and the field is cleared first, so a repeated call fails
    // here before it touches any view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the row's views be freed even while the holder object is still
    // referenced.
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
    target.tvToSee = null;
  }
}
