/*
 * Binds the six views of one evaluation row from the inflated row view into the fields of
 * Activity_Eva.EvaAdapter.Holder, and clears them again on unbind. ButterKnife.bind(this, view) in
 * Holder's constructor creates this binding. Each id is looked up through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type, so the row
 * layout must hold all six ids. unbind may run only once per binding.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.StarBar;

public class Activity_Eva$EvaAdapter$Holder_ViewBinding implements Unbinder {
  private Activity_Eva.EvaAdapter.Holder target;

  @UiThread
  public Activity_Eva$EvaAdapter$Holder_ViewBinding(Activity_Eva.EvaAdapter.Holder target,
      View source) {
    this.target = target;

    target.imGoods = Utils.findRequiredViewAsType(source, R.id.im_goods, "field 'imGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.edEva = Utils.findRequiredViewAsType(source, R.id.ed_eva, "field 'edEva'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Eva.EvaAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.imGoods = null;
    target.tvName = null;
    target.starBar = null;
    target.edEva = null;
    target.tvWordNum = null;
    target.gv = null;
  }
}
