/*
 * Butter Knife binding for MyInfo3Activity: the constructor finds each annotated view in the given
 * root, assigns it to the matching field and wires the back icon and finish button to
 * onViewClicked, and unbind reverses all of it. findRequiredView and findRequiredViewAsType fail
 * when a view is absent or of another type, so layout ids and field types must agree. The two
 * clickable views are kept in fields so unbind can remove their listeners.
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
import com.pattonsoft.pattonutil1_0.views.FlowLayout;

public class MyInfo3Activity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private MyInfo3Activity target;

  /**
   * Keeps the iv_return view so unbind can detach its click listener.
   */
  private View view2131231129;

  /**
   * Keeps the but_over view so unbind can detach its click listener.
   */
  private View view2131230801;

  @UiThread
  public MyInfo3Activity_ViewBinding(MyInfo3Activity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, as
    // it does in onCreate before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfo3Activity_ViewBinding(final MyInfo3Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view2131231129 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession and forwards the
    // rest to onViewClicked with the clicked view, which is switched on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_over, "field 'butOver' and method 'onViewClicked'");
    target.butOver = Utils.castView(view, R.id.but_over, "field 'butOver'", Button.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only need a typed lookup; etContent6 is checked as a TextView to match
    // its declared field type.
    target.cb11 = Utils.findRequiredViewAsType(source, R.id.cb_1_1, "field 'cb11'", CheckBox.class);
    target.cb12 = Utils.findRequiredViewAsType(source, R.id.cb_1_2, "field 'cb12'", CheckBox.class);
    target.cb13 = Utils.findRequiredViewAsType(source, R.id.cb_1_3, "field 'cb13'", CheckBox.class);
    target.cb14 = Utils.findRequiredViewAsType(source, R.id.cb_1_4, "field 'cb14'", CheckBox.class);
    target.cb15 = Utils.findRequiredViewAsType(source, R.id.cb_1_5, "field 'cb15'", CheckBox.class);
    target.cb16 = Utils.findRequiredViewAsType(source, R.id.cb_1_6, "field 'cb16'", CheckBox.class);
    target.cb21 = Utils.findRequiredViewAsType(source, R.id.cb_2_1, "field 'cb21'", CheckBox.class);
    target.cb22 = Utils.findRequiredViewAsType(source, R.id.cb_2_2, "field 'cb22'", CheckBox.class);
    target.cb23 = Utils.findRequiredViewAsType(source, R.id.cb_2_3, "field 'cb23'", CheckBox.class);
    target.cb24 = Utils.findRequiredViewAsType(source, R.id.cb_2_4, "field 'cb24'", CheckBox.class);
    target.cb25 = Utils.findRequiredViewAsType(source, R.id.cb_2_5, "field 'cb25'", CheckBox.class);
    target.cb26 = Utils.findRequiredViewAsType(source, R.id.cb_2_6, "field 'cb26'", CheckBox.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.et_content1, "field 'etContent1'", EditText.class);
    target.etContent2 = Utils.findRequiredViewAsType(source, R.id.et_content2, "field 'etContent2'", EditText.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.etContent3 = Utils.findRequiredViewAsType(source, R.id.et_content3, "field 'etContent3'", EditText.class);
    target.etContent4 = Utils.findRequiredViewAsType(source, R.id.et_content4, "field 'etContent4'", EditText.class);
    target.etContent5 = Utils.findRequiredViewAsType(source, R.id.et_content5, "field 'etContent5'", EditText.class);
    target.etContent6 = Utils.findRequiredViewAsType(source, R.id.et_content6, "field 'etContent6'", TextView.class);
    target.etContent7 = Utils.findRequiredViewAsType(source, R.id.et_content7, "field 'etContent7'", EditText.class);
    target.etContent8 = Utils.findRequiredViewAsType(source, R.id.et_content8, "field 'etContent8'", EditText.class);
    target.etContent9 = Utils.findRequiredViewAsType(source, R.id.et_content9, "field 'etContent9'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfo3Activity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; the activity must not use
    // them after this.
    target.ivReturn = null;
    target.butOver = null;
    target.cb11 = null;
    target.cb12 = null;
    target.cb13 = null;
    target.cb14 = null;
    target.cb15 = null;
    target.cb16 = null;
    target.cb21 = null;
    target.cb22 = null;
    target.cb23 = null;
    target.cb24 = null;
    target.cb25 = null;
    target.cb26 = null;
    target.etContent1 = null;
    target.etContent2 = null;
    target.fl = null;
    target.etContent3 = null;
    target.etContent4 = null;
    target.etContent5 = null;
    target.etContent6 = null;
    target.etContent7 = null;
    target.etContent8 = null;
    target.etContent9 = null;

    // Listeners are removed so the views no longer call back into the activity.
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
