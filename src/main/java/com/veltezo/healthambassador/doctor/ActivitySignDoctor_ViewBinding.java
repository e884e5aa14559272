/*
 * Butter Knife binding for ActivitySignDoctor. The constructor finds every required view under the
 * root, casts it to its field's type and assigns it to the target. It gives the back, tv_to_see,
 * ml_type and btn_sign views debouncing listeners that all call target.onViewClicked. Those four
 * views are held in this object's fields so unbind can detach their listeners after it has nulled
 * the target's fields. Binding runs on the UI thread once the layout is set, and unbind may run
 * only once; a second call throws.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.MyLine;

public class ActivitySignDoctor_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind clears it and checks it to detect a repeat call.
   */
  private ActivitySignDoctor target;

  /**
   * The four view fields keep the clickable views past the nulling of the target's fields, purely
   * so their listeners can be removed.
   */
  private View view2131231048;

  private View view2131231786;

  private View view2131231340;

  private View view2131230796;

  @UiThread
  public ActivitySignDoctor_ViewBinding(ActivitySignDoctor target) {
    // Falls back to the decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignDoctor_ViewBinding(final ActivitySignDoctor target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView fails with the field name in its message if the view at this id is not an
    // ImageView.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The five star images are plain bindings; the activity's init toggles their visibility from
    // the score.
    target.imStar1 = Utils.findRequiredViewAsType(source, R.id.im_star1, "field 'imStar1'", ImageView.class);
    target.imStar2 = Utils.findRequiredViewAsType(source, R.id.im_star2, "field 'imStar2'", ImageView.class);
    target.imStar3 = Utils.findRequiredViewAsType(source, R.id.im_star3, "field 'imStar3'", ImageView.class);
    target.imStar4 = Utils.findRequiredViewAsType(source, R.id.im_star4, "field 'imStar4'", ImageView.class);
    target.imStar5 = Utils.findRequiredViewAsType(source, R.id.im_star5, "field 'imStar5'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_see, "field 'tvToSee' and method 'onViewClicked'");
    target.tvToSee = Utils.castView(view, R.id.tv_to_see, "field 'tvToSee'", TextView.class);
    view2131231786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_type, "field 'mlType' and method 'onViewClicked'");
    // Cast to MyLine, whose second text the activity writes when an insurance type is chosen and
    // reads before sending.
    target.mlType = Utils.castView(view, R.id.ml_type, "field 'mlType'", MyLine.class);
    view2131231340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Remark input with no listener; only its text is read when the request is built.
    target.edEdit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'edEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    // Sign-button clicks reach onViewClicked, which checks the insurance choice before calling
    // update.
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    view2131230796 = view;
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
    ActivitySignDoctor target = this.target;
    // Makes a second unbind fail instead of running again on an already detached target.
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
    target.tvAddress = null;
    target.tvGoodAt = null;
    target.tvToSee = null;
    target.mlType = null;
    target.edEdit = null;
    target.btnSign = null;

    // Listeners are removed through the retained references, since the target's fields are already
    // null at this point.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
    view2131231340.setOnClickListener(null);
    view2131231340 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
