/*
 * Puts ActivityAdviceInfo's back image, time and advice text views and list view into its fields,
 * and makes a tap on the back image call onViewClicked(). unbind clears the fields and that single
 * listener, and throws if it is called twice.
 */
package com.veltezo.healthambassador.home;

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

public class ActivityAdviceInfo_ViewBinding implements Unbinder {
  private ActivityAdviceInfo target;

  private View view2131231048;

  @UiThread
  public ActivityAdviceInfo_ViewBinding(ActivityAdviceInfo target) {
    // Searches the whole window starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAdviceInfo_ViewBinding(final ActivityAdviceInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's handler takes no arguments, so the tapped view p0 is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdviceInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTime = null;
    target.tvAdvice = null;
    target.lv = null;

    // Removing the listener frees the listener's reference to the activity.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
