/*
 * Binds the views of a RelativeNumActivity layout into the activity's fields and routes their
 * clicks, as a ButterKnife Unbinder. The two-argument constructor looks up every view by id in a
 * given root and casts it to the field's type. Five of those views get a debouncing click
 * listener, and all five call the activity's single onViewClicked handler, which must tell them
 * apart by the clicked view. Those clickable views are also kept in this object's own fields so
 * unbind can later detach their listeners.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.new_view.HintSideBar;

public class RelativeNumActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private RelativeNumActivity target;

  /**
   * Views holding click listeners, kept here so unbind can still reach them after it has nulled
   * the activity's fields.
   */
  private View imBackClick;
  private View ivAddClick;
  private View tv1Click;
  private View tv2Click;
  private View tvBlockClick;

  @UiThread
  public RelativeNumActivity_ViewBinding(RelativeNumActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RelativeNumActivity_ViewBinding(final RelativeNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message, so
    // a layout missing any of these views fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClick = view;
    // Debouncing drops a further click that arrives before the first one has been handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.llLinkmanemer = Utils.findRequiredViewAsType(source, R.id.ll_linkmanemer, "field 'llLinkmanemer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.llLinkman = Utils.findRequiredViewAsType(source, R.id.ll_linkman, "field 'llLinkman'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_block, "field 'tvBlock' and method 'onViewClicked'");
    target.tvBlock = Utils.castView(view, R.id.tv_block, "field 'tvBlock'", TextView.class);
    tvBlockClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", GridView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.side2 = Utils.findRequiredViewAsType(source, R.id.side2, "field 'side2'", HintSideBar.class);
    target.flContacts = Utils.findRequiredViewAsType(source, R.id.fl_contacts, "field 'flContacts'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeNumActivity target = this.target;
    // Guards against a second call, which would otherwise reach the already-nulled click views
    // below and fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard trips on any later call.
    this.target = null;

    target.imBack = null;
    target.ivAdd = null;
    target.tv1 = null;
    target.view1 = null;
    target.llLinkmanemer = null;
    target.tv2 = null;
    target.view2 = null;
    target.llLinkman = null;
    target.tvBlock = null;
    target.llBlock = null;
    target.swipeTarget = null;
    target.ll1 = null;
    target.lv = null;
    target.side2 = null;
    target.flContacts = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // bound views no longer keep it reachable.
    imBackClick.setOnClickListener(null);
    imBackClick = null;
    ivAddClick.setOnClickListener(null);
    ivAddClick = null;
    tv1Click.setOnClickListener(null);
    tv1Click = null;
    tv2Click.setOnClickListener(null);
    tv2Click = null;
    tvBlockClick.setOnClickListener(null);
    tvBlockClick = null;
  }
}
