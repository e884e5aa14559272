/*
 * Binds the eight views of one appointment row into a Holder and releases them again. The
 * constructor looks up each view by id inside the given row view and stores it in the matching
 * Holder field. unbind clears the stored target before nulling those fields, so a second call
 * throws instead of running again.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ActivityAppointmentList$HistoryAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The Holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ActivityAppointmentList.HistoryAdapter.Holder target;

  @UiThread
  public ActivityAppointmentList$HistoryAdapter$Holder_ViewBinding(
      ActivityAppointmentList.HistoryAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view has
    // another type, and the quoted field name appears in that error.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppointmentList.HistoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the guard above fires on any later
    // call.
    this.target = null;

    target.imPic = null;
    target.tvType = null;
    target.tvState = null;
    target.tvFinishTime = null;
    target.tvTime = null;
    target.ll1 = null;
    target.btnDelete = null;
    target.swipeMenu = null;
  }
}
