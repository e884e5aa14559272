/*
 * Binds a category row's Holder to its two views, the plain strip and the text label, and clears
 * them on unbind. The strip is looked up without a cast because its field is a plain View. A
 * second call to unbind throws IllegalStateException.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentShop$TypeAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentShop.TypeAdapter.Holder target;

  @UiThread
  public FragmentShop$TypeAdapter$Holder_ViewBinding(FragmentShop.TypeAdapter.Holder target,
      View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShop.TypeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvText = null;
  }
}
