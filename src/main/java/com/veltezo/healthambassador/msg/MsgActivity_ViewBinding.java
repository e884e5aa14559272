/*
 * Connects MsgActivity to the views of its layout. The constructor looks up each view by id, casts
 * it and stores it in the activity's field. For nine views (ivReturn, tvRedAll, ivEdit, llMsg1 to
 * llMsg4, cb, tvRefresh) it also installs a click listener that forwards to the activity's single
 * onViewClicked(View), which must tell the views apart by id. Those nine views are also kept in
 * this object's own fields so unbind can detach their listeners later. Build the binding after the
 * activity's content view is set, and call unbind at most once; afterwards the activity's view
 * fields are null.
 */
package com.veltezo.healthambassador.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.veltezo.healthambassador.R;

/**
 * Binds the views of MsgActivity to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class MsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MsgActivity target;

  /**
   * Each ...View field keeps a clickable view as a plain View, so unbind can remove its listener
   * even after the activity's typed field has been cleared.
   */
  private View ivReturnView;

  private View tvRedAllView;

  private View ivEditView;

  private View llMsg1View;

  private View llMsg2View;

  private View llMsg3View;

  private View llMsg4View;

  private View tvRefreshView;

  private View cbView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // Uses the window's decor view as the search root, so each id below is looked up across the
    // whole window; the window must already hold the layout or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view is not of the requested class. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // A view that also takes clicks is found as a plain View first and then cast, so the same
    // instance can be stored both in the activity field and in ivReturnView. The description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on views using
    // it until the main thread has finished handling that click, so a fast double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_all, "field 'tvRedAll' and method 'onViewClicked'");
    target.tvRedAll = Utils.castView(view, R.id.tv_red_all, "field 'tvRedAll'", TextView.class);
    tvRedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMsg1 only displays text; the tap target is its row llMsg1, bound next, and rows 2 to 4 are
    // split the same way.
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tvMsg1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg1, "field 'llMsg1' and method 'onViewClicked'");
    target.llMsg1 = Utils.castView(view, R.id.ll_msg1, "field 'llMsg1'", LinearLayout.class);
    llMsg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tvMsg2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg2, "field 'llMsg2' and method 'onViewClicked'");
    target.llMsg2 = Utils.castView(view, R.id.ll_msg2, "field 'llMsg2'", LinearLayout.class);
    llMsg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg3 = Utils.findRequiredViewAsType(source, R.id.tv_msg3, "field 'tvMsg3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg3, "field 'llMsg3' and method 'onViewClicked'");
    target.llMsg3 = Utils.castView(view, R.id.ll_msg3, "field 'llMsg3'", LinearLayout.class);
    llMsg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg4 = Utils.findRequiredViewAsType(source, R.id.tv_msg4, "field 'tvMsg4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg4, "field 'llMsg4' and method 'onViewClicked'");
    target.llMsg4 = Utils.castView(view, R.id.ll_msg4, "field 'llMsg4'", LinearLayout.class);
    llMsg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box's clicks go through the same onViewClicked. A click on a CheckBox toggles its
    // checked state before the listener runs, so the handler sees the new state.
    view = Utils.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = Utils.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRead, tvDelete, rlButtom and llEmpty are bound without listeners here; any click handling
    // for them has to be set up by the activity itself.
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.rlButtom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rlButtom'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flLv = Utils.findRequiredViewAsType(source, R.id.fl_lv, "field 'flLv'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeat call throws
    // instead of calling setOnClickListener on view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree; code in the activity
    // that runs after unbind will see null for each of these.
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshHeader = null;
    target.swipeToLoadLayout = null;
    target.ivReturn = null;
    target.tvRedAll = null;
    target.ivEdit = null;
    target.tvMsg1 = null;
    target.llMsg1 = null;
    target.tvMsg2 = null;
    target.llMsg2 = null;
    target.tvMsg3 = null;
    target.llMsg3 = null;
    target.tvMsg4 = null;
    target.llMsg4 = null;
    target.cb = null;
    target.tvRead = null;
    target.tvDelete = null;
    target.rlButtom = null;
    target.llEmpty = null;
    target.tvRefresh = null;
    target.flLv = null;

    // Listeners are removed before the stored views are dropped, because each anonymous listener
    // holds the activity through the captured target and would otherwise keep it reachable from
    // the views.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRedAllView.setOnClickListener(null);
    tvRedAllView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llMsg1View.setOnClickListener(null);
    llMsg1View = null;
    llMsg2View.setOnClickListener(null);
    llMsg2View = null;
    llMsg3View.setOnClickListener(null);
    llMsg3View = null;
    llMsg4View.setOnClickListener(null);
    llMsg4View = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    cbView.setOnClickListener(null);
    cbView = null;
  }
}
