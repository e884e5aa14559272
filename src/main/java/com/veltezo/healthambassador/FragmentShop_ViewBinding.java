/*
 * Binds FragmentShop's five view fields and routes clicks on the order and cart icons to
 * onViewClicked. The two clickable views are kept in fields so unbind can remove their listeners.
 * DebouncingOnClickListener passes one click to doClick and drops clicks that arrive right after
 * it. Every id must exist in the layout, or the lookup throws. unbind works once: it nulls the
 * target, the bound fields and the stored views, and throws if called again.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;

public class FragmentShop_ViewBinding implements Unbinder {
  private FragmentShop target;

  private View imOrderView;
  private View imCartView;

  @UiThread
  public FragmentShop_ViewBinding(final FragmentShop target, View source) {
    this.target = target;

    // One local variable is reused for both clickable views, and each view is also kept in its own
    // field.
    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.im_order, "method 'onViewClicked'");
    imOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_cart, "method 'onViewClicked'");
    imCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    imOrderView.setOnClickListener(null);
    imOrderView = null;
    imCartView.setOnClickListener(null);
    imCartView = null;
  }
}
