/*
 * Fills a list row's holder with the row's views and clears them again on unbind. The constructor
 * runs when the holder calls ButterKnife.bind with the row view. Each lookup searches that row for
 * one id and casts the match to the declared widget type, so the row layout must contain all
 * fourteen ids. The target reference also works as a guard: once unbind has set it to null, this
 * binding cannot clear anything again.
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

public class Activity_To_Assess$ListAdapter$Holder_ViewBinding implements Unbinder {
  private Activity_To_Assess.ListAdapter.Holder target;

  @UiThread
  public Activity_To_Assess$ListAdapter$Holder_ViewBinding(Activity_To_Assess.ListAdapter.Holder target,
      View source) {
    this.target = target;

    // A missing id, or a view of a different type, raises an error at this point with the field
    // named in the message. Later code therefore never finds a null field.
    target.imStar1 = Utils.findRequiredViewAsType(source, R.id.im_star1, "field 'imStar1'", ImageView.class);
    target.tvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'tvStar1'", TextView.class);
    target.imStar2 = Utils.findRequiredViewAsType(source, R.id.im_star2, "field 'imStar2'", ImageView.class);
    target.tvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'tvStar2'", TextView.class);
    target.imStar3 = Utils.findRequiredViewAsType(source, R.id.im_star3, "field 'imStar3'", ImageView.class);
    target.tvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'tvStar3'", TextView.class);
    target.imStar4 = Utils.findRequiredViewAsType(source, R.id.im_star4, "field 'imStar4'", ImageView.class);
    target.tvStar4 = Utils.findRequiredViewAsType(source, R.id.tv_star4, "field 'tvStar4'", TextView.class);
    target.imStar5 = Utils.findRequiredViewAsType(source, R.id.im_star5, "field 'imStar5'", ImageView.class);
    target.tvStar5 = Utils.findRequiredViewAsType(source, R.id.tv_star5, "field 'tvStar5'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NoScrollGridView.class);
    target.imCb = Utils.findRequiredViewAsType(source, R.id.im_cb, "field 'imCb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_To_Assess.ListAdapter.Holder target = this.target;
    // A second call throws rather than doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the row's views.
    target.imStar1 = null;
    target.tvStar1 = null;
    target.imStar2 = null;
    target.tvStar2 = null;
    target.imStar3 = null;
    target.tvStar3 = null;
    target.imStar4 = null;
    target.tvStar4 = null;
    target.imStar5 = null;
    target.tvStar5 = null;
    target.edtContent = null;
    target.imPic = null;
    target.swipeTarget = null;
    target.imCb = null;
  }
}
