/*
 * Connects each view field of a cart row holder to the view with the matching id inside an
 * inflated row, and clears those fields again on unbind. The constructor fills all fourteen fields
 * from the given row view. unbind nulls them and drops the stored target, so a second call throws
 * instead of repeating the work.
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

public class Activity_Cart$CartAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private Activity_Cart.CartAdapter.Holder target;

  @UiThread
  public Activity_Cart$CartAdapter$Holder_ViewBinding(Activity_Cart.CartAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the row view lacks the id, or the view there has another type,
    // the call fails here with the quoted field name in the error.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.imShop = Utils.findRequiredViewAsType(source, R.id.im_shop, "field 'imShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The class passed must equal the holder field's declared type, which for tvDelete1 is
    // ImageView.
    target.tvDelete1 = Utils.findRequiredViewAsType(source, R.id.tv_delete1, "field 'tvDelete1'", ImageView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvSpprice = Utils.findRequiredViewAsType(source, R.id.tv_spprice, "field 'tvSpprice'", TextView.class);
    target.imSub = Utils.findRequiredViewAsType(source, R.id.im_sub, "field 'imSub'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Cart.CartAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row views once the binding ends.
    target.cb1 = null;
    target.imShop = null;
    target.tvShopName = null;
    target.llShop = null;
    target.cb2 = null;
    target.imPic = null;
    target.tvTitle = null;
    target.tvDelete1 = null;
    target.tvSpec = null;
    target.tvSpprice = null;
    target.imSub = null;
    target.tvNum = null;
    target.imAdd = null;
    target.llGoods = null;
  }
}
