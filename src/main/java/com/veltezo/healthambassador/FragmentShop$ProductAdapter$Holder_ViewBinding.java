/*
 * Connects each product row's Holder fields to the views in its row layout, and later clears them.
 * The constructor looks up eleven views by id under the given source view and casts each one to
 * its field's type. Utils.findRequiredViewAsType throws if an id is missing, so the row layout
 * must contain all eleven. unbind can run only once: it drops the stored target, then nulls every
 * field it set.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pattonsoft.pattonutil1_0.views.FlowLayout;

public class FragmentShop$ProductAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentShop.ProductAdapter.Holder target;

  @UiThread
  public FragmentShop$ProductAdapter$Holder_ViewBinding(FragmentShop.ProductAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the exception message when the id is
    // missing or the view has another type.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelete1 = Utils.findRequiredViewAsType(source, R.id.tv_delete1, "field 'tvDelete1'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.imSub = Utils.findRequiredViewAsType(source, R.id.im_sub, "field 'imSub'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShop.ProductAdapter.Holder target = this.target;
    // The target is cleared before its fields, so this check makes any second call throw instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvTitle = null;
    target.tvDelete1 = null;
    target.fl = null;
    target.tvMoney = null;
    target.tvSpec = null;
    target.imSub = null;
    target.tvNum = null;
    target.imAdd = null;
    target.llGoods = null;
    target.llOne = null;
  }
}
