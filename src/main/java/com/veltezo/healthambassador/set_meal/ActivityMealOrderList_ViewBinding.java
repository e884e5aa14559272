/*
 * Binds ActivityMealOrderList's four view fields from its window. Only the back image gets a
 * debouncing click handler, which forwards to onViewClicked, and that view is kept so unbind can
 * detach the handler.
 */
package com.veltezo.healthambassador.set_meal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityMealOrderList_ViewBinding implements Unbinder {
  private ActivityMealOrderList target;

  private View view2131231048;

  @UiThread
  public ActivityMealOrderList_ViewBinding(ActivityMealOrderList target) {
    // The decor view root means this must run after setContentView, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMealOrderList_ViewBinding(final ActivityMealOrderList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add image, list and empty-state layout are only assigned, with no click handlers.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.lvSet = Utils.findRequiredViewAsType(source, R.id.lv_set, "field 'lvSet'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMealOrderList target = this.target;
    // unbind works once. It nulls target first, so a repeat call throws, then clears the four
    // fields and detaches the back-image listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ivAdd = null;
    target.lvSet = null;
    target.llEmpty = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
