/*
 * Wires one address row layout to a row holder for the address list's adapter. The constructor
 * looks up each view in the inflated row by ID and stores it in the matching holder field;
 * ButterKnife's required lookup fails with an exception if a view is absent or of another type.
 * unbind() nulls those same fields so the holder no longer references the row's views. A binding
 * can be cleared only once: a second unbind() finds the target already null and throws.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_AddressManager$AddressAdapter$Holder_ViewBinding implements Unbinder {
  private Activity_AddressManager.AddressAdapter.Holder target;

  @UiThread
  public Activity_AddressManager$AddressAdapter$Holder_ViewBinding(
      Activity_AddressManager.AddressAdapter.Holder target, View source) {
    // The target is kept so unbind() can later clear the fields on the same holder.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.imEdit = Utils.findRequiredViewAsType(source, R.id.im_edit, "field 'imEdit'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.imDelete = Utils.findRequiredViewAsType(source, R.id.im_delete, "field 'imDelete'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind() call fail fast at
    // the check below.
    Activity_AddressManager.AddressAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvTag = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.cb = null;
    target.tvDefault = null;
    target.imEdit = null;
    target.tvEdit = null;
    target.imDelete = null;
    target.tvDelete = null;
  }
}
