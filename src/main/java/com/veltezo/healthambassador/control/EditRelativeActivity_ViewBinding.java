/*
 * Looks up the back icon, the two input fields and the save button of EditRelativeActivity by id
 * and stores them in the activity's fields. The back icon and the button both call the one
 * onViewClicked, which must switch on the clicked view's id. Lookups run under the given source
 * view, by default the window's decor view. unbind clears fields and listeners and can run once.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

/**
 * Binds the views of EditRelativeActivity to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class EditRelativeActivity_ViewBinding implements Unbinder {
  private EditRelativeActivity target;

  private View ivReturnView;

  private View btnView;

  @UiThread
  public EditRelativeActivity_ViewBinding(EditRelativeActivity target) {
    // Needs the activity's layout to be set already, since the required lookups under the decor
    // view throw when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRelativeActivity_ViewBinding(final EditRelativeActivity target, View source) {
    this.target = target;

    View view;
    // The clickable views are found as plain Views first so the same reference can be kept for
    // clearing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // The debouncing listener drops a click arriving before the previous one is reset, so a fast
    // double tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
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
    EditRelativeActivity target = this.target;
    // A null target marks a binding already cleared, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.etName = null;
    target.etPhone = null;
    target.btn = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
