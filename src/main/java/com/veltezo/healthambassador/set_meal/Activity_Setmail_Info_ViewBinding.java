/*
 * Connects Activity_Setmail_Info's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. ButterKnife.bind(activity) creates this class through the one-argument
 * constructor, which passes the window's decor view as the search root. Each required view is
 * looked up by id and cast to the field's type, and the two icons get listeners that forward to
 * onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.veltezo.healthambassador.set_meal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.ExpandableTextView;

public class Activity_Setmail_Info_ViewBinding implements Unbinder {
  private Activity_Setmail_Info target;

  private View imBackView;
  private View ivAddView;

  @UiThread
  public Activity_Setmail_Info_ViewBinding(Activity_Setmail_Info target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Setmail_Info_ViewBinding(final Activity_Setmail_Info target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned here; none of them gets a listener.
    target.etvConclude = Utils.findRequiredViewAsType(source, R.id.etv_conclude, "field 'etvConclude'", ExpandableTextView.class);
    target.etv1 = Utils.findRequiredViewAsType(source, R.id.etv1, "field 'etv1'", ExpandableTextView.class);
    target.etv2 = Utils.findRequiredViewAsType(source, R.id.etv2, "field 'etv2'", ExpandableTextView.class);
    target.etv3 = Utils.findRequiredViewAsType(source, R.id.etv3, "field 'etv3'", ExpandableTextView.class);
    target.etv4 = Utils.findRequiredViewAsType(source, R.id.etv4, "field 'etv4'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Setmail_Info target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ivAdd = null;
    target.etvConclude = null;
    target.etv1 = null;
    target.etv2 = null;
    target.etv3 = null;
    target.etv4 = null;

    // Removing the listeners stops the anonymous classes, which hold target, from keeping the
    // activity reachable through the views.
    imBackView.setOnClickListener(null);
    imBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
