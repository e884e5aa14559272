/*
 * Binds a BlueActivity's views and one click handler, and releases them again. The constructor
 * looks up each view by id under the root, casts it to the field's type and stores it in the
 * activity's field. The back image gets a debouncing click listener that calls
 * target.onViewClicked(). unbind() nulls every bound field and removes that listener. The
 * activity's layout must already be set when binding, because findRequiredView throws when an id
 * is missing.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class BlueActivity_ViewBinding implements Unbinder {
  private BlueActivity target;

  /**
   * Keeps the clicked view, so unbind() can detach its listener after the target's field is
   * already nulled.
   */
  private View imaBlbackView;

  @UiThread
  public BlueActivity_ViewBinding(BlueActivity target) {
    // With no explicit root, the activity window's decor view is searched, so every view in the
    // set content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueActivity_ViewBinding(final BlueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ima_blback, "field 'imaBlback' and method 'onViewClicked'");
    target.imaBlback = Utils.castView(view, R.id.ima_blback, "field 'imaBlback'", ImageView.class);
    imaBlbackView = view;
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so onViewClicked() is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tbBlbl = Utils.findRequiredViewAsType(source, R.id.tb_blbl, "field 'tbBlbl'", CheckBox.class);
    target.tbBltest = Utils.findRequiredViewAsType(source, R.id.tb_bltest, "field 'tbBltest'", CheckBox.class);
    target.rgBl = Utils.findRequiredViewAsType(source, R.id.rg_bl, "field 'rgBl'", RadioGroup.class);
    target.llBl1 = Utils.findRequiredViewAsType(source, R.id.ll_bl1, "field 'llBl1'", LinearLayout.class);
    target.llBl2 = Utils.findRequiredViewAsType(source, R.id.ll_bl2, "field 'llBl2'", TextView.class);
    target.llBl3 = Utils.findRequiredViewAsType(source, R.id.ll_bl3, "field 'llBl3'", TextView.class);
    target.llBl4 = Utils.findRequiredViewAsType(source, R.id.ll_bl4, "field 'llBl4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueActivity target = this.target;
    // Clearing this.target first makes unbind() one-shot: a second call finds null and throws
    // instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imaBlback = null;
    target.tbBlbl = null;
    target.tbBltest = null;
    target.rgBl = null;
    target.llBl1 = null;
    target.llBl2 = null;
    target.llBl3 = null;
    target.llBl4 = null;

    imaBlbackView.setOnClickListener(null);
    imaBlbackView = null;
  }
}
