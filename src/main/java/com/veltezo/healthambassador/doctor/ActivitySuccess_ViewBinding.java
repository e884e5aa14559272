/*
 * Puts the ActivitySuccess screen's views into its fields and sends taps on the back image and on
 * tv_jl to its onViewClicked(View). That one method tells the two apart by the view it is given.
 * The constructor does the lookups and sets the listeners, and unbind undoes both. unbind can run
 * only once, because it clears target first and throws on a second call.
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

public class ActivitySuccess_ViewBinding implements Unbinder {
  private ActivitySuccess target;

  /**
   * Holds the back image so unbind can later remove its click listener; the other view field does
   * the same for tv_jl.
   */
  private View view2131231048;

  private View view2131231666;

  @UiThread
  public ActivitySuccess_ViewBinding(ActivitySuccess target) {
    // The one-argument form searches from the window's decor view, so any id in the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySuccess_ViewBinding(final ActivitySuccess target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if the id is missing, so a
    // layout without im_back breaks at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jl, "field 'tvJl' and method 'onViewClicked'");
    target.tvJl = Utils.castView(view, R.id.tv_jl, "field 'tvJl'", TextView.class);
    view2131231666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are display-only, so they get a single typed lookup and no listener.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySuccess target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvJl = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvPeople = null;

    // Removing the listeners drops the anonymous listeners' references to the old activity.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231666.setOnClickListener(null);
    view2131231666 = null;
  }
}
