/*
 * Connects SetPhoneActivity's annotated fields to the views of a layout, and sends clicks on the
 * return icon, bind button and unbind link to its onViewClicked. The constructor looks up each id
 * under a root view and stores the view in the activity's field. It also keeps the three clickable
 * views so unbind can detach their listeners. unbind nulls the fields and listeners and may run
 * only once per instance.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  private View ivReturnView;
  private View btnView;
  private View btnUnbindingView;

  @UiThread
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout; the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next turn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlready = Utils.findRequiredViewAsType(source, R.id.tv_already, "field 'tvAlready'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbinding, "field 'btnUnbinding' and method 'onViewClicked'");
    // The unbind link is bound as a TextView, matching the field's declared type.
    target.btnUnbinding = Utils.castView(view, R.id.btn_unbinding, "field 'btnUnbinding'", TextView.class);
    btnUnbindingView = view;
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
    SetPhoneActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvAlready = null;
    target.tvWarn = null;
    target.tvPhone = null;
    target.btn = null;
    target.btnUnbinding = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    btnUnbindingView.setOnClickListener(null);
    btnUnbindingView = null;
  }
}
