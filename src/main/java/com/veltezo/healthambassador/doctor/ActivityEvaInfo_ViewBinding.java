/*
 * Connects ActivityEvaInfo's view fields to the views in its layout and forwards taps on the back
 * image to its onViewClicked method. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. unbind reverses the binding once: it
 * nulls every field, removes the click listener kept in imBackView, and throws if it is called
 * again.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class ActivityEvaInfo_ViewBinding implements Unbinder {
  private ActivityEvaInfo target;

  /**
   * Held only so that unbind can detach the click listener from it.
   */
  private View imBackView;

  @UiThread
  public ActivityEvaInfo_ViewBinding(ActivityEvaInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEvaInfo_ViewBinding(final ActivityEvaInfo target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, and the description string
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imType = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'imType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im_1, "field 'im1'", ImageView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im_2, "field 'im2'", ImageView.class);
    target.im3 = Utils.findRequiredViewAsType(source, R.id.im_3, "field 'im3'", ImageView.class);
    target.im4 = Utils.findRequiredViewAsType(source, R.id.im_4, "field 'im4'", ImageView.class);
    target.im5 = Utils.findRequiredViewAsType(source, R.id.im_5, "field 'im5'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEvaInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call reach the exception above.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imType = null;
    target.tvType = null;
    target.im1 = null;
    target.im2 = null;
    target.im3 = null;
    target.im4 = null;
    target.im5 = null;
    target.lv = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
