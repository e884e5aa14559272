/*
 * Fills the view fields of one list row holder in Activity_Setmail_List by id, and clears them on
 * unbind. The Holder constructor calls ButterKnife.bind(this, view), which creates this class with
 * the row's root view as the search source. Each lookup requires the id to exist in the row layout
 * and the view to match the field's type. No listeners are attached here, so unbind only nulls
 * fields.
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

public class Activity_Setmail_List$MailAdapter$Holder_ViewBinding implements Unbinder {
  private Activity_Setmail_List.MailAdapter.Holder target;

  @UiThread
  public Activity_Setmail_List$MailAdapter$Holder_ViewBinding(Activity_Setmail_List.MailAdapter.Holder target,
      View source) {
    // The target is kept so unbind can later null the same holder's fields.
    this.target = target;

    // Lookups search only inside source, so the same ids in other rows of the list are not
    // confused with these.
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
    Activity_Setmail_List.MailAdapter.Holder target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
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
