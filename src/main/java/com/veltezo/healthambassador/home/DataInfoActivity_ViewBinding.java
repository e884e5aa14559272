/*
 * Looks up the activity's views from a root view and stores them on the activity fields. It also
 * attaches a debouncing click listener to the back icon that calls onViewClicked. unbind clears
 * the fields and removes that listener, and a second unbind throws IllegalStateException.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class DataInfoActivity_ViewBinding implements Unbinder {
  private DataInfoActivity target;

  private View imBackView;

  @UiThread
  public DataInfoActivity_ViewBinding(DataInfoActivity target) {
    // Without an explicit root, the window's decor view is used, so every id is searched in the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataInfoActivity_ViewBinding(final DataInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the imBack field and the click binding, and the view is kept in
    // imBackView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls finish through onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTime = null;
    target.tvType = null;
    target.gv = null;
    target.lv = null;

    // The listener is removed before the reference is dropped, so the anonymous listener no longer
    // holds the activity after unbind.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
