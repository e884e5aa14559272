/*
 * Connects the four views of a scope list row to RailActivity.RailScopeAdapter.Holder, and clears
 * them again on unbind, which may run only once for each binding.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class RailActivity$RailScopeAdapter$Holder_ViewBinding implements Unbinder {
  private RailActivity.RailScopeAdapter.Holder target;

  /**
   * tvEdit is looked up as an ImageView to match the holder field. Each required lookup fails with
   * the quoted field name if the id is absent or the view has another type.
   */
  @UiThread
  public RailActivity$RailScopeAdapter$Holder_ViewBinding(RailActivity.RailScopeAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", ImageView.class);
    target.tvAddr1 = Utils.findRequiredViewAsType(source, R.id.tv_addr1, "field 'tvAddr1'", TextView.class);
    target.tvAddr2 = Utils.findRequiredViewAsType(source, R.id.tv_addr2, "field 'tvAddr2'", TextView.class);
  }

  /**
   * A null target means unbind already ran, so a repeated call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    RailActivity.RailScopeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvEdit = null;
    target.tvAddr1 = null;
    target.tvAddr2 = null;
  }
}
