/*
 * Binds the target-setting screen's views into fields of an ActivityTargetSet and sends clicks on
 * five of them to its onViewClicked. The constructor looks up each view by id in a source view and
 * stores it on the target. For each clickable view it also keeps its own reference, so unbind can
 * detach the listener later. unbind may run only once: it clears the target's fields, then the
 * listeners, and a second call throws.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityTargetSet_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null value means the bindings were
   * already released.
   */
  private ActivityTargetSet target;

  /**
   * Each of these fields holds one clickable view, so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131231079;

  private View view2131231046;

  private View view2131230769;

  private View view2131230784;

  private View view2131231056;

  @UiThread
  public ActivityTargetSet_ViewBinding(ActivityTargetSet target) {
    // Uses the window's decor view as the lookup root, so every id must exist in the activity's
    // content; a missing one makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTargetSet_ViewBinding(final ActivityTargetSet target, View source) {
    this.target = target;

    View view;
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    // The view is found once and then cast, because the same instance becomes both the target
    // field and the stored listener holder.
    view = Utils.findRequiredView(source, R.id.im_sub, "field 'imSub' and method 'onViewClicked'");
    target.imSub = Utils.castView(view, R.id.im_sub, "field 'imSub'", ImageView.class);
    view2131231079 = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled. Every
    // handler here passes the tapped view to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_add, "field 'imAdd' and method 'onViewClicked'");
    target.imAdd = Utils.castView(view, R.id.im_add, "field 'imAdd'", ImageView.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "field 'imClose' and method 'onViewClicked'");
    target.imClose = Utils.castView(view, R.id.im_close, "field 'imClose'", ImageView.class);
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTargetSet target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields are cleared, so a repeated unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.imSub = null;
    target.tvNum = null;
    target.imAdd = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.imClose = null;
    target.tvNote = null;

    // Each listener captures the target directly, not through this field, so it must be removed or
    // it would still call into the released activity.
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
  }
}
