/*
 * Looks up the views of DataEntryActivity's content layout, casts each one to its declared widget
 * type and stores it in the matching field of the activity. It gives sixteen of those views a
 * debouncing click listener that forwards every click to the single target.onViewClicked. The
 * binder keeps its own reference to each clickable view so that unbind can later detach those
 * listeners. Construction must run after the activity's layout is in place, and unbind may run
 * only once; it clears the activity fields, then the listeners.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object and calls unbind when the
 * views must be released.
 */
public class DataEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; a null value is how unbind detects a second
   * call.
   */
  private DataEntryActivity target;

  /**
   * This and the other *View fields below hold only views that received a click listener, so that
   * unbind can remove each listener.
   */
  private View imBackView;

  private View tvHistoryView;

  private View tvTimeView;

  private View cb1View;

  private View cb2View;

  private View cb3View;

  private View cb4View;

  private View cb5View;

  private View cb6View;

  private View cb7View;

  private View cb8View;

  private View cb9View;

  private View cb10View;

  private View cb11View;

  private View cb12View;

  private View cb13View;

  private View butOverView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public DataEntryActivity_ViewBinding(DataEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataEntryActivity_ViewBinding(final DataEntryActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is found untyped, cast into the activity
    // field, then kept for listener removal.
    View view;
    // The grid only gets a field and no listener, so nothing for it is stored for unbind.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NoScrollGridView.class);
    // The description string is used only in the exception message if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView fails if the view found under im_back is not an ImageView, so changing the widget
    // in the layout requires changing the field type too.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops a repeated click that arrives before its re-enable step has
    // run on the main thread, which guards against double taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound listener passes the clicked view itself, so onViewClicked has to tell the
        // sixteen sources apart, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // For each check box the listener runs from performClick after the box has already toggled, so
    // onViewClicked sees the new checked state; for example, an unchecked cb1 reads as checked
    // inside the handler.
    view = Utils.findRequiredView(source, R.id.cb_1, "field 'cb1' and method 'onViewClicked'");
    target.cb1 = Utils.castView(view, R.id.cb_1, "field 'cb1'", CheckBox.class);
    cb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_2, "field 'cb2' and method 'onViewClicked'");
    target.cb2 = Utils.castView(view, R.id.cb_2, "field 'cb2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_3, "field 'cb3' and method 'onViewClicked'");
    target.cb3 = Utils.castView(view, R.id.cb_3, "field 'cb3'", CheckBox.class);
    cb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_4, "field 'cb4' and method 'onViewClicked'");
    target.cb4 = Utils.castView(view, R.id.cb_4, "field 'cb4'", CheckBox.class);
    cb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_5, "field 'cb5' and method 'onViewClicked'");
    target.cb5 = Utils.castView(view, R.id.cb_5, "field 'cb5'", CheckBox.class);
    cb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_6, "field 'cb6' and method 'onViewClicked'");
    target.cb6 = Utils.castView(view, R.id.cb_6, "field 'cb6'", CheckBox.class);
    cb6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_7, "field 'cb7' and method 'onViewClicked'");
    target.cb7 = Utils.castView(view, R.id.cb_7, "field 'cb7'", CheckBox.class);
    cb7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_8, "field 'cb8' and method 'onViewClicked'");
    target.cb8 = Utils.castView(view, R.id.cb_8, "field 'cb8'", CheckBox.class);
    cb8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_9, "field 'cb9' and method 'onViewClicked'");
    target.cb9 = Utils.castView(view, R.id.cb_9, "field 'cb9'", CheckBox.class);
    cb9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_10, "field 'cb10' and method 'onViewClicked'");
    target.cb10 = Utils.castView(view, R.id.cb_10, "field 'cb10'", CheckBox.class);
    cb10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_11, "field 'cb11' and method 'onViewClicked'");
    target.cb11 = Utils.castView(view, R.id.cb_11, "field 'cb11'", CheckBox.class);
    cb11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_12, "field 'cb12' and method 'onViewClicked'");
    target.cb12 = Utils.castView(view, R.id.cb_12, "field 'cb12'", CheckBox.class);
    cb12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_13, "field 'cb13' and method 'onViewClicked'");
    target.cb13 = Utils.castView(view, R.id.cb_13, "field 'cb13'", CheckBox.class);
    cb13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to tvNum the views are bound as fields only; clicks on them are not routed to
    // onViewClicked.
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.ed1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'ed1'", EditText.class);
    // ll1 and the other ll fields are typed RelativeLayout, so the layout must use exactly that
    // class, or a subclass of it, for these ids.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", RelativeLayout.class);
    // Row 2 has two editors, ed21 and ed22, in place of a single ed2, so code that walks the ed
    // fields by number has to treat index 2 specially.
    target.ed21 = Utils.findRequiredViewAsType(source, R.id.ed_21, "field 'ed21'", EditText.class);
    target.ed22 = Utils.findRequiredViewAsType(source, R.id.ed_22, "field 'ed22'", EditText.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
    target.ed3 = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'ed3'", EditText.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", RelativeLayout.class);
    target.ed4 = Utils.findRequiredViewAsType(source, R.id.ed_4, "field 'ed4'", EditText.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", RelativeLayout.class);
    target.ed5 = Utils.findRequiredViewAsType(source, R.id.ed_5, "field 'ed5'", EditText.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", RelativeLayout.class);
    target.ed6 = Utils.findRequiredViewAsType(source, R.id.ed_6, "field 'ed6'", EditText.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", RelativeLayout.class);
    target.ed7 = Utils.findRequiredViewAsType(source, R.id.ed_7, "field 'ed7'", EditText.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll7'", RelativeLayout.class);
    target.ed8 = Utils.findRequiredViewAsType(source, R.id.ed_8, "field 'ed8'", EditText.class);
    target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll_8, "field 'll8'", RelativeLayout.class);
    target.ed9 = Utils.findRequiredViewAsType(source, R.id.ed_9, "field 'ed9'", EditText.class);
    target.ll9 = Utils.findRequiredViewAsType(source, R.id.ll_9, "field 'll9'", RelativeLayout.class);
    target.ed10 = Utils.findRequiredViewAsType(source, R.id.ed_10, "field 'ed10'", EditText.class);
    target.ll10 = Utils.findRequiredViewAsType(source, R.id.ll_10, "field 'll10'", RelativeLayout.class);
    target.ed11 = Utils.findRequiredViewAsType(source, R.id.ed_11, "field 'ed11'", EditText.class);
    target.ll11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'll11'", RelativeLayout.class);
    target.ed12 = Utils.findRequiredViewAsType(source, R.id.ed_12, "field 'ed12'", EditText.class);
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll_12, "field 'll12'", RelativeLayout.class);
    target.ed13 = Utils.findRequiredViewAsType(source, R.id.ed_13, "field 'ed13'", EditText.class);
    target.ll13 = Utils.findRequiredViewAsType(source, R.id.ll_13, "field 'll13'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // butOver is wired in the same way as the other clickable views and shares the same handler.
    view = Utils.findRequiredView(source, R.id.but_over, "field 'butOver' and method 'onViewClicked'");
    target.butOver = Utils.castView(view, R.id.but_over, "field 'butOver'", Button.class);
    butOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataEntryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes a lifecycle path
    // that releases the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so even if a later step throws, the
    // binder already counts as unbound.
    this.target = null;

    // After this block every bound field of the activity is null; any activity code that touches
    // these views after unbind will get a NullPointerException.
    target.swipeTarget = null;
    target.imBack = null;
    target.tvTitle = null;
    target.tvHistory = null;
    target.tvTime = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.cb9 = null;
    target.cb10 = null;
    target.cb11 = null;
    target.cb12 = null;
    target.cb13 = null;
    target.tvDis = null;
    target.ed1 = null;
    target.ll1 = null;
    target.ed21 = null;
    target.ed22 = null;
    target.ll2 = null;
    target.ed3 = null;
    target.ll3 = null;
    target.ed4 = null;
    target.ll4 = null;
    target.ed5 = null;
    target.ll5 = null;
    target.ed6 = null;
    target.ll6 = null;
    target.ed7 = null;
    target.ll7 = null;
    target.ed8 = null;
    target.ll8 = null;
    target.ed9 = null;
    target.ll9 = null;
    target.ed10 = null;
    target.ll10 = null;
    target.ed11 = null;
    target.ll11 = null;
    target.ed12 = null;
    target.ll12 = null;
    target.ed13 = null;
    target.ll13 = null;
    target.tvNum = null;
    target.butOver = null;

    // Each listener captures the target, so removing it breaks the view-to-activity reference; the
    // view field is then nulled so the binder drops the view as well.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    // The check box listeners are detached in the same order in which they were attached, one view
    // at a time.
    cb1View.setOnClickListener(null);
    cb1View = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    cb3View.setOnClickListener(null);
    cb3View = null;
    cb4View.setOnClickListener(null);
    cb4View = null;
    cb5View.setOnClickListener(null);
    cb5View = null;
    cb6View.setOnClickListener(null);
    cb6View = null;
    cb7View.setOnClickListener(null);
    cb7View = null;
    cb8View.setOnClickListener(null);
    cb8View = null;
    cb9View.setOnClickListener(null);
    cb9View = null;
    cb10View.setOnClickListener(null);
    cb10View = null;
    cb11View.setOnClickListener(null);
    cb11View = null;
    cb12View.setOnClickListener(null);
    cb12View = null;
    cb13View.setOnClickListener(null);
    cb13View = null;
    // butOver's listener is removed last, which completes the release of every view reference the
    // binder kept.
    butOverView.setOnClickListener(null);
    butOverView = null;
  }
}
