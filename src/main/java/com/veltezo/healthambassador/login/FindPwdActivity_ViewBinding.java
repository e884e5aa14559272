/*
 * Connects the activity's view fields to the views with matching ids and sends clicks on five of
 * them to onViewClicked. The two-argument constructor does the work; the one-argument form
 * searches the activity window's decor view. Each clickable view is kept in a field so unbind can
 * remove its listener, and unbind also nulls every bound field on the activity. A second unbind
 * throws IllegalStateException because target has already been cleared.
 */
package com.veltezo.healthambassador.login;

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

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * These five fields hold the views that received click listeners and are kept only so unbind can
   * detach them.
   */
  private View view2131231024;

  private View view2131231724;

  private View view2131230788;

  private View view2131230787;

  private View view2131231723;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iam_pwdback, "field 'iamPwdback' and method 'onViewClicked'");
    target.iamPwdback = Utils.castView(view, R.id.iam_pwdback, "field 'iamPwdback'", ImageView.class);
    view2131231024 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession before forwarding to
    // onViewClicked; the same wiring is repeated for each clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwdlo, "field 'tvPwdlo' and method 'onViewClicked'");
    target.tvPwdlo = Utils.castView(view, R.id.tv_pwdlo, "field 'tvPwdlo'", TextView.class);
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.etPwdph = Utils.findRequiredViewAsType(source, R.id.et_pwdph, "field 'etPwdph'", EditText.class);
    target.etPwdcode = Utils.findRequiredViewAsType(source, R.id.et_pwdcode, "field 'etPwdcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwdcode, "field 'btnPwdcode' and method 'onViewClicked'");
    target.btnPwdcode = Utils.castView(view, R.id.btn_pwdcode, "field 'btnPwdcode'", Button.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd, "field 'btnPwd' and method 'onViewClicked'");
    target.btnPwd = Utils.castView(view, R.id.btn_pwd, "field 'btnPwd'", Button.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwdcode, "field 'tvPwdcode' and method 'onViewClicked'");
    target.tvPwdcode = Utils.castView(view, R.id.tv_pwdcode, "field 'tvPwdcode'", TextView.class);
    view2131231723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbFind1 = Utils.findRequiredViewAsType(source, R.id.cb_find1, "field 'cbFind1'", CheckBox.class);
    target.cbFind2 = Utils.findRequiredViewAsType(source, R.id.cb_find2, "field 'cbFind2'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails the null check above.
    this.target = null;

    target.iamPwdback = null;
    target.tvPwdlo = null;
    target.etPwdph = null;
    target.etPwdcode = null;
    target.btnPwdcode = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.btnPwd = null;
    target.tvPwdcode = null;
    target.cbFind1 = null;
    target.cbFind2 = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
  }
}
