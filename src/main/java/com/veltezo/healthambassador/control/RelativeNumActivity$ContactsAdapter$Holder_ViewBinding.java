/*
 * Binds the five views of one contacts list row into a ContactsAdapter.Holder by resource id when
 * constructed, and clears them again in unbind. Unbind may run only once per binding.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RelativeNumActivity$ContactsAdapter$Holder_ViewBinding implements Unbinder {
  private RelativeNumActivity.ContactsAdapter.Holder target;

  @UiThread
  public RelativeNumActivity$ContactsAdapter$Holder_ViewBinding(RelativeNumActivity.ContactsAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, ButterKnife throws, and the quoted
    // field name appears in the error message.
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im_1, "field 'im1'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeNumActivity.ContactsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind hit the check above rather
    // than clear twice.
    this.target = null;

    target.im1 = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivDelete = null;
    target.ivEdit = null;
  }
}
