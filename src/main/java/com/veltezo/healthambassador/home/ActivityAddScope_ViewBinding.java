/*
 * Puts ActivityAddScope's back image, title, five input fields and two buttons into its fields.
 * Taps on the back image, next and save all go to the one onViewClicked(View), which branches on
 * the view id. The constructor must run before the activity reads any of these fields. unbind
 * nulls them, detaches all three listeners, and throws if it is called a second time.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityAddScope_ViewBinding implements Unbinder {
  private ActivityAddScope target;

  /**
   * Each of these three view fields holds a clickable view only so unbind can remove its listener.
   */
  private View view2131231048;

  private View view2131230800;

  private View view2131230802;

  @UiThread
  public ActivityAddScope_ViewBinding(ActivityAddScope target) {
    // Searching from the decor view covers the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddScope_ViewBinding(final ActivityAddScope target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class in castView, fails here with the quoted description
    // in the message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need just one typed lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etLa1 = Utils.findRequiredViewAsType(source, R.id.et_la1, "field 'etLa1'", EditText.class);
    target.etLo1 = Utils.findRequiredViewAsType(source, R.id.et_lo1, "field 'etLo1'", EditText.class);
    target.etLa2 = Utils.findRequiredViewAsType(source, R.id.et_la2, "field 'etLa2'", EditText.class);
    target.etLo2 = Utils.findRequiredViewAsType(source, R.id.et_lo2, "field 'etLo2'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_next, "field 'butNext' and method 'onViewClicked'");
    target.butNext = Utils.castView(view, R.id.but_next, "field 'butNext'", Button.class);
    view2131230800 = view;
    // The debouncing listener drops a tap that comes in while the previous one is still being
    // dispatched; slower repeat taps still reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_save, "field 'butSave' and method 'onViewClicked'");
    target.butSave = Utils.castView(view, R.id.but_save, "field 'butSave'", Button.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddScope target = this.target;
    // target is cleared right after this check, so only the first unbind gets through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.etLa1 = null;
    target.etLo1 = null;
    target.etLa2 = null;
    target.etLo2 = null;
    target.etName = null;
    target.butNext = null;
    target.butSave = null;

    // Detaching the listeners releases the anonymous listeners' hold on the activity.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
