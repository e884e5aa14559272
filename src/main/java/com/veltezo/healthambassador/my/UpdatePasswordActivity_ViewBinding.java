/*
 * Connects UpdatePasswordActivity's annotated fields to the views under a root view, and sends
 * clicks on the back icon and update button to its onViewClicked. The constructor resolves every
 * id and stores each view in the activity field. It also keeps the two clickable views so unbind
 * can remove their listeners. After unbind the activity's fields are null, so the activity must
 * not touch them again.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View imBackView;
  private View butUpdateView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // The root is the window's decor view, so setContentView must have run before binding;
    // onCreate does so.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Clicks pass through a debouncing listener, so a rapid second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handling, so only their views are stored.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    target.etNewagain = Utils.findRequiredViewAsType(source, R.id.et_newagain, "field 'etNewagain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_update, "field 'butUpdate' and method 'onViewClicked'");
    target.butUpdate = Utils.castView(view, R.id.but_update, "field 'butUpdate'", Button.class);
    butUpdateView = view;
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
    UpdatePasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.etOld = null;
    target.cb1 = null;
    target.etNew = null;
    target.cb2 = null;
    target.cb3 = null;
    target.etNewagain = null;
    target.butUpdate = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    butUpdateView.setOnClickListener(null);
    butUpdateView = null;
  }
}
