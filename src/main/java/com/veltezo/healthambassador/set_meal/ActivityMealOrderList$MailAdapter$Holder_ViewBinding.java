/*
 * Fills the ten view fields of one MailAdapter.Holder from a single inflated list row. It looks
 * each view up by id under the row view and throws if an id is missing or the view has the wrong
 * type. No click handlers are attached here, so unbind only nulls the fields and rejects a second
 * call.
 */
package com.veltezo.healthambassador.set_meal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityMealOrderList$MailAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityMealOrderList.MailAdapter.Holder target;

  @UiThread
  public ActivityMealOrderList$MailAdapter$Holder_ViewBinding(
      ActivityMealOrderList.MailAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast, so the row layout must contain all
    // ten ids with the declared view types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDatewarn = Utils.findRequiredViewAsType(source, R.id.tv_datewarn, "field 'tvDatewarn'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvReBuy = Utils.findRequiredViewAsType(source, R.id.tv_re_buy, "field 'tvReBuy'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMealOrderList.MailAdapter.Holder target = this.target;
    // The guard makes unbind usable once: a repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvId = null;
    target.tvIntro = null;
    target.tvDate = null;
    target.tvDatewarn = null;
    target.tvGo = null;
    target.tvCancel = null;
    target.tvReBuy = null;
    target.llBottom = null;
  }
}
