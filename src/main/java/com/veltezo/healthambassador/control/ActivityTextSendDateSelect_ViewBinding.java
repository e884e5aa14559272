/*
 * Binds the repeat-selection screen's views into an ActivityTextSendDateSelect and sends clicks on
 * eleven of them to its onViewClicked. The constructor finds each view by id in a source view and
 * stores it in the matching target field. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. The title text view is the only bound view without
 * a listener. unbind reverses this once: it clears the twelve target fields, then removes the
 * listeners and drops the references, and any later call throws.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityTextSendDateSelect_ViewBinding implements Unbinder {
  /**
   * Not null between construction and unbind; unbind uses the null state to detect a second call.
   */
  private ActivityTextSendDateSelect target;

  /**
   * Each of these fields holds one clickable view, so unbind can detach its listener without
   * looking the view up again.
   */
  private View view2131231048;

  private View view2131231779;

  private View view2131231687;

  private View view2131231550;

  private View view2131231559;

  private View view2131231560;

  private View view2131231561;

  private View view2131231562;

  private View view2131231563;

  private View view2131230797;

  private View view2131231558;

  @UiThread
  public ActivityTextSendDateSelect_ViewBinding(ActivityTextSendDateSelect target) {
    // Looks views up from the window's decor view, so it must run after the activity has set its
    // content. Any required id missing from the layout makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTextSendDateSelect_ViewBinding(final ActivityTextSendDateSelect target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because the same instance becomes both the target
    // field and the stored listener holder.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    // All eleven listeners pass the click to the same onViewClicked, which picks the action by the
    // clicked view's id. Debouncing drops a repeated click that arrives before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title is bound as a field only, so taps on it reach no handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131231779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The seven day views are bound in order from tv_1 to tv_7, each with the same forwarding
    // listener as the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    view2131231560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Debouncing matters most here, because the confirm handler sets a result and finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTextSendDateSelect target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.btnSure = null;
    target.tvMonth = null;

    // The listeners capture the target directly, so they are removed to stop taps from reaching
    // the activity after unbind.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
  }
}
