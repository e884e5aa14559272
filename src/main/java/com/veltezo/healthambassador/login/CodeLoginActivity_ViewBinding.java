/*
 * Connects CodeLoginActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, assigns it to the matching field, and for the seven clickable views
 * sets a debounced listener that forwards the tapped view to onViewClicked. Those seven views are
 * also kept here so unbind can detach their listeners, clear the activity's fields and drop the
 * reference to the activity.
 */
package com.veltezo.healthambassador.login;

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

public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private CodeLoginActivity target;

  /**
   * Only views that get a listener are kept; the two text inputs are bound to fields but need no
   * entry here.
   */
  private View imaCodebClickView;
  private View tvCoderegClickView;
  private View btnCodegetClickView;
  private View btnCodeClickView;
  private View tvCodeloginClickView;
  private View tvCodemissClickView;
  private View tvCodeClickView;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout has no view with this id, naming both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.ima_codeback, "field 'imaCodeback' and method 'onViewClicked'");
    target.imaCodeback = Utils.castView(view, R.id.ima_codeback, "field 'imaCodeback'", ImageView.class);
    imaCodebClickView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_codereg, "field 'tvCodereg' and method 'onViewClicked'");
    target.tvCodereg = Utils.castView(view, R.id.tv_codereg, "field 'tvCodereg'", TextView.class);
    tvCoderegClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The inputs take no clicks, so they are looked up and cast in one step.
    target.etCodeph = Utils.findRequiredViewAsType(source, R.id.et_codeph, "field 'etCodeph'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_codeget, "field 'btnCodeget' and method 'onViewClicked'");
    target.btnCodeget = Utils.castView(view, R.id.btn_codeget, "field 'btnCodeget'", Button.class);
    btnCodegetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_codelogin, "field 'tvCodelogin' and method 'onViewClicked'");
    target.tvCodelogin = Utils.castView(view, R.id.tv_codelogin, "field 'tvCodelogin'", TextView.class);
    tvCodeloginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_codemiss, "field 'tvCodemiss' and method 'onViewClicked'");
    target.tvCodemiss = Utils.castView(view, R.id.tv_codemiss, "field 'tvCodemiss'", TextView.class);
    tvCodemissClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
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
    CodeLoginActivity target = this.target;
    // A second unbind throws instead of running, since the listener views below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imaCodeback = null;
    target.tvCodereg = null;
    target.etCodeph = null;
    target.etCode = null;
    target.btnCodeget = null;
    target.btnCode = null;
    target.tvCodelogin = null;
    target.tvCodemiss = null;
    target.tvCode = null;

    // Detaching the listeners breaks their link back to the activity, so taps after unbind no
    // longer call into it.
    imaCodebClickView.setOnClickListener(null);
    imaCodebClickView = null;
    tvCoderegClickView.setOnClickListener(null);
    tvCoderegClickView = null;
    btnCodegetClickView.setOnClickListener(null);
    btnCodegetClickView = null;
    btnCodeClickView.setOnClickListener(null);
    btnCodeClickView = null;
    tvCodeloginClickView.setOnClickListener(null);
    tvCodeloginClickView = null;
    tvCodemissClickView.setOnClickListener(null);
    tvCodemissClickView = null;
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
  }
}
