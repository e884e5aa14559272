/*
 * Looks up the two input fields and the two buttons of Activity_LinkMan_Update by id and stores
 * them in the activity's fields. Clicks on both buttons go to the one onViewClicked, which must
 * tell them apart by the view it receives. The lookup root is the given source view, or by default
 * the window's decor view. unbind clears the fields and listeners and can run only once per
 * binding.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

/**
 * Binds the views of Activity_LinkMan_Update to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class Activity_LinkMan_Update_ViewBinding implements Unbinder {
  private Activity_LinkMan_Update target;

  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public Activity_LinkMan_Update_ViewBinding(Activity_LinkMan_Update target) {
    // The decor view only holds these ids after the activity's content is set, so this constructor
    // has to run after setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_LinkMan_Update_ViewBinding(final Activity_LinkMan_Update target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The button is also kept as a plain View here so unbind can clear its listener after the
    // typed field on the activity is set to null.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener ignores a click that comes before the previous one has been reset,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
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
    Activity_LinkMan_Update target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvOk = null;
    target.tvCancel = null;

    // Removing the listeners drops their references to the activity held by these views.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
