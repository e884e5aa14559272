/*
 * Binds ActivityEva's views with Butter Knife. Each required view under the root is looked up,
 * cast to its field type and assigned to the target. The back and tv_up views get debouncing
 * listeners that both call the target's onViewClicked. Those two views are also kept in this
 * object's fields, so unbind can detach their listeners after clearing the target's fields; unbind
 * throws if it is called twice.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.MyRating;

public class ActivityEva_ViewBinding implements Unbinder {
  private ActivityEva target;

  private View view2131231048;

  private View view2131231791;

  @UiThread
  public ActivityEva_ViewBinding(ActivityEva target) {
    // Searching from the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEva_ViewBinding(final ActivityEva target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shared handler for the back and tv_up views; the activity must branch on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onViewClicked'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imType = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'imType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.edEva = Utils.findRequiredViewAsType(source, R.id.ed_eva, "field 'edEva'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // Cast to the app's own MyRating type; the lookup fails if the layout holds a different view
    // class at this id.
    target.myRating = Utils.findRequiredViewAsType(source, R.id.my_rating, "field 'myRating'", MyRating.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEva target = this.target;
    // target doubles as the bound flag and is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvUp = null;
    target.imType = null;
    target.tvType = null;
    target.edEva = null;
    target.cb = null;
    target.myRating = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    // The tv_up listener is removed through its retained reference, since target.tvUp is already
    // null here.
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
  }
}
