/*
 * Connects Activity_Setmail_List's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. ButterKnife.bind(activity) creates this class through the one-argument
 * constructor, which searches the window's decor view. The back and add icons get listeners
 * forwarding to onViewClicked, while the list view and empty layout are only assigned. unbind
 * clears fields and listeners and may run only once.
 */
package com.veltezo.healthambassador.set_meal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_Setmail_List_ViewBinding implements Unbinder {
  private Activity_Setmail_List target;

  private View imBackView;
  private View ivAddView;

  @UiThread
  public Activity_Setmail_List_ViewBinding(Activity_Setmail_List target) {
    // Uses the decor view so every id set by setContentView lies beneath the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Setmail_List_ViewBinding(final Activity_Setmail_List target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id; the string names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debouncing drops a repeated tap that arrives before the first click is handled, so finish or
    // the add screen is not triggered twice.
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
    // Both are required, so a layout without lv_set or ll_empty fails at bind time rather than
    // later.
    target.lvSet = Utils.findRequiredViewAsType(source, R.id.lv_set, "field 'lvSet'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Setmail_List target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ivAdd = null;
    target.lvSet = null;
    target.llEmpty = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    imBackView.setOnClickListener(null);
    imBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
