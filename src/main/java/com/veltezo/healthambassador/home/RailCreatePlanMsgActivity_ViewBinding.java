/*
 * Binds RailCreatePlanMsgActivity's views to its fields. A back icon and a save label both send
 * clicks to onViewClicked, while a title, four check boxes and the phone and email inputs are
 * bound without listeners. The constructor does all lookups at once, and unbind undoes them by
 * nulling the fields and detaching the two listeners. unbind may run only once and only after
 * construction.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RailCreatePlanMsgActivity_ViewBinding implements Unbinder {
  private RailCreatePlanMsgActivity target;

  private View imBackClickView;
  private View tvSaveClickView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public RailCreatePlanMsgActivity_ViewBinding(RailCreatePlanMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RailCreatePlanMsgActivity_ViewBinding(final RailCreatePlanMsgActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // Both listeners call one onViewClicked, which has to branch on the clicked view; debouncing
    // drops a click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Check boxes and text fields are bound only as fields; a missing id or a wrong type throws
    // during construction.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RailCreatePlanMsgActivity target = this.target;
    // target is nulled before the fields, so any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.cb1 = null;
    target.edPhone = null;
    target.cb2 = null;
    target.edEmail = null;
    target.cb3 = null;
    target.cb4 = null;

    // Only the two clickable views were kept, so only their listeners need removing here.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
