/*
 * Finds each view of an ActivityDoctorAppointment layout under a root view, casts it and stores it
 * in the activity's field for that view. It also attaches a debouncing click listener to the
 * twelve clickable views, and every one of them forwards to the activity's single
 * onViewClicked(View) handler. The constructor does all the binding at once, so every view must
 * already exist under the root. unbind() then nulls every field and detaches each listener, and it
 * may run only once per binding.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.MyLine;

public class ActivityDoctorAppointment_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that is how a second unbind() call is
   * detected and rejected.
   */
  private ActivityDoctorAppointment target;

  /**
   * Each of these fields keeps one clickable view so unbind() can remove its listener after the
   * activity's own fields have been cleared; they are written once, in the constructor.
   */
  private View view2131231048;

  private View view2131231228;

  private View view2131231272;

  private View view2131231273;

  private View view2131231137;

  private View view2131230985;

  private View view2131230986;

  private View view2131230987;

  private View view2131230988;

  private View view2131231742;

  private View view2131230796;

  private View view2131231065;

  @UiThread
  public ActivityDoctorAppointment_ViewBinding(ActivityDoctorAppointment target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view under source in a fixed order; if any lookup or cast fails, an exception
   * stops the constructor part-way, leaving earlier fields set and later ones unset.
   */
  @UiThread
  public ActivityDoctorAppointment_ViewBinding(final ActivityDoctorAppointment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given description when the id is
    // absent from source, and castView throws when the view is not an ImageView, so a layout
    // mismatch fails at bind time instead of as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    // The listener drops clicks that arrive before the main thread has re-enabled clicking after
    // the previous one, then calls onViewClicked with the clicked view, so the activity tells
    // sources apart by v.getId(); the anonymous class holds target until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a lookup and cast in one call and no listener, so they have no entry
    // among the stored view fields.
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imStar1 = Utils.findRequiredViewAsType(source, R.id.im_star1, "field 'imStar1'", ImageView.class);
    target.imStar2 = Utils.findRequiredViewAsType(source, R.id.im_star2, "field 'imStar2'", ImageView.class);
    target.imStar3 = Utils.findRequiredViewAsType(source, R.id.im_star3, "field 'imStar3'", ImageView.class);
    target.imStar4 = Utils.findRequiredViewAsType(source, R.id.im_star4, "field 'imStar4'", ImageView.class);
    target.imStar5 = Utils.findRequiredViewAsType(source, R.id.im_star5, "field 'imStar5'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onViewClicked'");
    target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_text, "field 'llSendText' and method 'onViewClicked'");
    target.llSendText = Utils.castView(view, R.id.ll_send_text, "field 'llSendText'", LinearLayout.class);
    view2131231272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_video, "field 'llSendVideo' and method 'onViewClicked'");
    target.llSendVideo = Utils.castView(view, R.id.ll_send_video, "field 'llSendVideo'", LinearLayout.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_rule, "field 'lRule' and method 'onViewClicked'");
    // The rule row is cast to the library's MyLine type; a layout that puts a different view class
    // under this id makes castView throw.
    target.lRule = Utils.castView(view, R.id.l_rule, "field 'lRule'", MyLine.class);
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each numbered option binds an image and a selection image with no listener, while its
    // surrounding FrameLayout carries the click, so a tap anywhere in the frame reaches
    // onViewClicked with the frame as the view.
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im1, "field 'im1'", ImageView.class);
    target.im1Select = Utils.findRequiredViewAsType(source, R.id.im1_select, "field 'im1Select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl1, "field 'fl1' and method 'onViewClicked'");
    target.fl1 = Utils.castView(view, R.id.fl1, "field 'fl1'", FrameLayout.class);
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im2, "field 'im2'", ImageView.class);
    target.im2Select = Utils.findRequiredViewAsType(source, R.id.im2_select, "field 'im2Select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl2, "field 'fl2' and method 'onViewClicked'");
    target.fl2 = Utils.castView(view, R.id.fl2, "field 'fl2'", FrameLayout.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.im3 = Utils.findRequiredViewAsType(source, R.id.im3, "field 'im3'", ImageView.class);
    target.im3Select = Utils.findRequiredViewAsType(source, R.id.im3_select, "field 'im3Select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl3, "field 'fl3' and method 'onViewClicked'");
    target.fl3 = Utils.castView(view, R.id.fl3, "field 'fl3'", FrameLayout.class);
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.im4 = Utils.findRequiredViewAsType(source, R.id.im4, "field 'im4'", ImageView.class);
    target.im4Select = Utils.findRequiredViewAsType(source, R.id.im4_select, "field 'im4Select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl4, "field 'fl4' and method 'onViewClicked'");
    target.fl4 = Utils.castView(view, R.id.fl4, "field 'fl4'", FrameLayout.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view2131231742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The symptoms input is bound without a listener; reading its text is left to the activity.
    target.edSymptoms = Utils.findRequiredViewAsType(source, R.id.ed_symptoms, "field 'edSymptoms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_more, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.im_more, "field 'imMore'", ImageView.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity while this binding already counts as cleared.
    ActivityDoctorAppointment target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.imHead = null;
    target.tvName = null;
    target.imStar1 = null;
    target.imStar2 = null;
    target.imStar3 = null;
    target.imStar4 = null;
    target.imStar5 = null;
    target.tvScore = null;
    target.tvJob = null;
    target.llInfo = null;
    target.llSendText = null;
    target.llSendVideo = null;
    target.lRule = null;
    target.im1 = null;
    target.im1Select = null;
    target.fl1 = null;
    target.im2 = null;
    target.im2Select = null;
    target.fl2 = null;
    target.im3 = null;
    target.im3Select = null;
    target.fl3 = null;
    target.im4 = null;
    target.im4Select = null;
    target.fl4 = null;
    target.tvSelectTime = null;
    target.btnSign = null;
    target.edSymptoms = null;
    target.imMore = null;

    // Listeners are detached after the fields are nulled; each listener captures the activity, so
    // removing it stops these views from keeping the activity reachable, and nulling the stored
    // views drops this binding's own references.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231742.setOnClickListener(null);
    view2131231742 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
  }
}
