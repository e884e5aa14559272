/*
 * Wires the address manager activity's views and click handling. The constructor finds each
 * required view by ID, assigns it to the activity's field, and for the back and add views also
 * installs a listener that forwards to onViewClicked(). ButterKnife's debouncing listener ignores
 * a repeat click that arrives before the first has been handled. unbind() clears the activity's
 * fields and removes both listeners; it can run only once.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_AddressManager_ViewBinding implements Unbinder {
  private Activity_AddressManager target;

  /**
   * The two clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131231048;

  private View view2131231566;

  /**
   * Uses the window's decor view as the search root, so views set by setContentView can be found.
   */
  @UiThread
  public Activity_AddressManager_ViewBinding(Activity_AddressManager target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_AddressManager_ViewBinding(final Activity_AddressManager target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same reference can be cast for the field and also get
    // the listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_AddressManager target = this.target;
    // A second call throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.lvAddress = null;

    // Removing the listeners drops their references to the activity held through the captured
    // target.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
  }
}
