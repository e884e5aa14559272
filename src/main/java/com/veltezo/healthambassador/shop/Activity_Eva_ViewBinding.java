/*
 * Wires Activity_Eva's views through ButterKnife. The constructor finds each required view by id
 * in the source view, casts it to the field's type and stores it on the target. It also connects
 * the back button and the tv_fabu text to target.onViewClicked through debouncing listeners.
 * unbind must run once, after binding: it clears the target's fields and then detaches both
 * listeners.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pattonsoft.pattonutil1_0.views.NoScrollListView;
import com.pattonsoft.pattonutil1_0.views.StarBar;
import com.veltezo.healthambassador.R;

/**
 * Binds the views of Activity_Eva to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class Activity_Eva_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private Activity_Eva target;

  /**
   * Kept apart from target.imBack so unbind can still remove the listener after the target's
   * fields have been nulled.
   */
  private View imBackView;

  private View tvFabuView;

  @UiThread
  public Activity_Eva_ViewBinding(Activity_Eva target) {
    // With only the activity given, its window's decor view is searched, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Eva_ViewBinding(final Activity_Eva target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Both clickable views share one handler, which gets the clicked view to tell them apart. The
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    tvFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.imShop = Utils.findRequiredViewAsType(source, R.id.im_shop, "field 'imShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.starBar1 = Utils.findRequiredViewAsType(source, R.id.starBar1, "field 'starBar1'", StarBar.class);
    target.starBar2 = Utils.findRequiredViewAsType(source, R.id.starBar2, "field 'starBar2'", StarBar.class);
    target.lvGoodVea = Utils.findRequiredViewAsType(source, R.id.lv_good_vea, "field 'lvGoodVea'", NoScrollListView.class);
    target.llShopEva = Utils.findRequiredViewAsType(source, R.id.ll_shop_eva, "field 'llShopEva'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Eva target = this.target;
    // A second unbind fails at once instead of touching the views of a finished screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvFabu = null;
    target.imShop = null;
    target.tvShopName = null;
    target.starBar1 = null;
    target.starBar2 = null;
    target.lvGoodVea = null;
    target.llShopEva = null;
    target.tvTitle = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    tvFabuView.setOnClickListener(null);
    tvFabuView = null;
  }
}
