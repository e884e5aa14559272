/*
 * Connects a PhoneSetActivity's six bound fields to their layout views and sends clicks on the
 * return icon and both buttons to its onViewClicked, under Butter Knife's Unbinder contract. The
 * three clickable views are also kept here, so unbind can remove their listeners after setting the
 * activity's fields to null. unbind may run only once.
 */
package com.veltezo.healthambassador.my;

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

public class PhoneSetActivity_ViewBinding implements Unbinder {
  private PhoneSetActivity target;

  private View ivReturnClickTarget;

  private View btnCodegClickTarget;

  private View btnCodeClickTarget;

  @UiThread
  public PhoneSetActivity_ViewBinding(PhoneSetActivity target) {
    // Searches from the window's decor view, so it must run after the layout has been inflated, as
    // the activity's onCreate does when it binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSetActivity_ViewBinding(final PhoneSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time. The error message carries the
    // quoted description, which names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs get no listener; the activity only reads their text when a click
    // arrives.
    target.etCodeph = Utils.findRequiredViewAsType(source, R.id.et_codeph, "field 'etCodeph'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_codeget, "field 'btnCodeget' and method 'onViewClicked'");
    target.btnCodeget = Utils.castView(view, R.id.btn_codeget, "field 'btnCodeget'", Button.class);
    btnCodegClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.etCodeph = null;
    target.etCode = null;
    target.btnCodeget = null;
    target.btnCode = null;
    target.tvTitle = null;

    // Listeners are cleared through the saved views because the activity fields above are already
    // null.
    ivReturnClickTarget.setOnClickListener(null);
    ivReturnClickTarget = null;
    btnCodegClickTarget.setOnClickListener(null);
    btnCodegClickTarget = null;
    btnCodeClickTarget.setOnClickListener(null);
    btnCodeClickTarget = null;
  }
}
