/*
 * Looks up each required view of a HealthDataActivity under a root view, stores it in the
 * activity's fields, and routes taps on seventeen of them to the activity's single onViewClicked
 * handler. The constructor does every lookup in one pass and throws IllegalStateException if an id
 * is missing or has a different widget type, so the layout must keep every id listed here. The
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after it has nulled the activity's fields. The target field marks whether the bindings are live:
 * unbind clears it first and rejects a second call.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class HealthDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect a repeated call.
   */
  private HealthDataActivity target;

  /**
   * Each ...ClickView field holds the same view as the matching activity field, such as imBack.
   * unbind needs this second reference because it nulls the activity's fields before it removes
   * the listeners.
   */
  private View imBackClickView;
  private View imOneClickView;
  private View imExceptionClickView;
  private View llData1ClickView;
  private View llData2ClickView;
  private View llData3ClickView;
  private View llData4ClickView;
  private View llData5ClickView;
  private View llData6ClickView;
  private View llData7ClickView;
  private View llData8ClickView;
  private View llData9ClickView;
  private View llData10ClickView;
  private View llData11ClickView;
  private View llData12ClickView;
  private View llData13ClickView;
  private View llData14ClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public HealthDataActivity_ViewBinding(HealthDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataActivity_ViewBinding(final HealthDataActivity target, View source) {
    this.target = target;

    View view;
    // The string argument is used only in the exception message. It names the field and the
    // handler that need this id, so a missing im_back reports 'imBack' and 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws IllegalStateException rather
    // than a raw ClassCastException when the layout uses another widget type.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // The debouncing listener drops a rapid repeat tap, so one quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the single handler tells the views apart by id. Tapping
        // ll_data3 calls onViewClicked with llData3, whose getId() is R.id.ll_data3.
        target.onViewClicked(p0);
      }
    });
    // The fourteen tvDataN/vDataN pairs are bound only as fields and get no click listener; only
    // the llDataN rows, the back image, imOne and imException receive taps.
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    // vDataN stays a plain View because no type is requested here, so any widget type at that id
    // is accepted.
    target.vData1 = Utils.findRequiredView(source, R.id.v_data1, "field 'vData1'");
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.vData2 = Utils.findRequiredView(source, R.id.v_data2, "field 'vData2'");
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    target.vData3 = Utils.findRequiredView(source, R.id.v_data3, "field 'vData3'");
    target.tvData4 = Utils.findRequiredViewAsType(source, R.id.tv_data4, "field 'tvData4'", TextView.class);
    target.vData4 = Utils.findRequiredView(source, R.id.v_data4, "field 'vData4'");
    target.tvData5 = Utils.findRequiredViewAsType(source, R.id.tv_data5, "field 'tvData5'", TextView.class);
    target.vData5 = Utils.findRequiredView(source, R.id.v_data5, "field 'vData5'");
    target.tvData6 = Utils.findRequiredViewAsType(source, R.id.tv_data6, "field 'tvData6'", TextView.class);
    target.vData6 = Utils.findRequiredView(source, R.id.v_data6, "field 'vData6'");
    target.tvData7 = Utils.findRequiredViewAsType(source, R.id.tv_data7, "field 'tvData7'", TextView.class);
    target.vData7 = Utils.findRequiredView(source, R.id.v_data7, "field 'vData7'");
    target.tvData8 = Utils.findRequiredViewAsType(source, R.id.tv_data8, "field 'tvData8'", TextView.class);
    target.vData8 = Utils.findRequiredView(source, R.id.v_data8, "field 'vData8'");
    target.tvData9 = Utils.findRequiredViewAsType(source, R.id.tv_data9, "field 'tvData9'", TextView.class);
    target.vData9 = Utils.findRequiredView(source, R.id.v_data9, "field 'vData9'");
    target.tvData10 = Utils.findRequiredViewAsType(source, R.id.tv_data10, "field 'tvData10'", TextView.class);
    target.vData10 = Utils.findRequiredView(source, R.id.v_data10, "field 'vData10'");
    target.tvData11 = Utils.findRequiredViewAsType(source, R.id.tv_data11, "field 'tvData11'", TextView.class);
    target.vData11 = Utils.findRequiredView(source, R.id.v_data11, "field 'vData11'");
    target.tvData12 = Utils.findRequiredViewAsType(source, R.id.tv_data12, "field 'tvData12'", TextView.class);
    target.vData12 = Utils.findRequiredView(source, R.id.v_data12, "field 'vData12'");
    target.tvData13 = Utils.findRequiredViewAsType(source, R.id.tv_data13, "field 'tvData13'", TextView.class);
    target.vData13 = Utils.findRequiredView(source, R.id.v_data13, "field 'vData13'");
    // hsv must be a HorizontalScrollView or a subclass of it, otherwise the typed lookup throws.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    // The variable view is reused for each clickable view. The ...ClickView field has to be
    // assigned before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.im_one, "field 'imOne' and method 'onViewClicked'");
    target.imOne = Utils.castView(view, R.id.im_one, "field 'imOne'", ImageView.class);
    imOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id uses a capital E (im_Exception), which differs from the lowercase ids elsewhere, so
    // the layout must spell it the same way.
    view = Utils.findRequiredView(source, R.id.im_Exception, "field 'imException' and method 'onViewClicked'");
    target.imException = Utils.castView(view, R.id.im_Exception, "field 'imException'", ImageView.class);
    imExceptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The llDataN blocks repeat one pattern: find the view, cast it to LinearLayout, keep it for
    // unbind, and forward its taps to onViewClicked. A new row needs all four steps here and a
    // matching null-out and listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_data1, "field 'llData1' and method 'onViewClicked'");
    target.llData1 = Utils.castView(view, R.id.ll_data1, "field 'llData1'", LinearLayout.class);
    llData1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data2, "field 'llData2' and method 'onViewClicked'");
    target.llData2 = Utils.castView(view, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
    llData2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data3, "field 'llData3' and method 'onViewClicked'");
    target.llData3 = Utils.castView(view, R.id.ll_data3, "field 'llData3'", LinearLayout.class);
    llData3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data4, "field 'llData4' and method 'onViewClicked'");
    target.llData4 = Utils.castView(view, R.id.ll_data4, "field 'llData4'", LinearLayout.class);
    llData4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data5, "field 'llData5' and method 'onViewClicked'");
    target.llData5 = Utils.castView(view, R.id.ll_data5, "field 'llData5'", LinearLayout.class);
    llData5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data6, "field 'llData6' and method 'onViewClicked'");
    target.llData6 = Utils.castView(view, R.id.ll_data6, "field 'llData6'", LinearLayout.class);
    llData6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data7, "field 'llData7' and method 'onViewClicked'");
    target.llData7 = Utils.castView(view, R.id.ll_data7, "field 'llData7'", LinearLayout.class);
    llData7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data8, "field 'llData8' and method 'onViewClicked'");
    target.llData8 = Utils.castView(view, R.id.ll_data8, "field 'llData8'", LinearLayout.class);
    llData8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data9, "field 'llData9' and method 'onViewClicked'");
    target.llData9 = Utils.castView(view, R.id.ll_data9, "field 'llData9'", LinearLayout.class);
    llData9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data10, "field 'llData10' and method 'onViewClicked'");
    target.llData10 = Utils.castView(view, R.id.ll_data10, "field 'llData10'", LinearLayout.class);
    llData10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data11, "field 'llData11' and method 'onViewClicked'");
    target.llData11 = Utils.castView(view, R.id.ll_data11, "field 'llData11'", LinearLayout.class);
    llData11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data12, "field 'llData12' and method 'onViewClicked'");
    target.llData12 = Utils.castView(view, R.id.ll_data12, "field 'llData12'", LinearLayout.class);
    llData12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data13, "field 'llData13' and method 'onViewClicked'");
    target.llData13 = Utils.castView(view, R.id.ll_data13, "field 'llData13'", LinearLayout.class);
    llData13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row 14 is bound after the llData13 block instead of with rows 1 to 13. The order has no
    // effect on the result because each lookup is independent.
    target.tvData14 = Utils.findRequiredViewAsType(source, R.id.tv_data14, "field 'tvData14'", TextView.class);
    target.vData14 = Utils.findRequiredView(source, R.id.v_data14, "field 'vData14'");
    view = Utils.findRequiredView(source, R.id.ll_data14, "field 'llData14' and method 'onViewClicked'");
    target.llData14 = Utils.castView(view, R.id.ll_data14, "field 'llData14'", LinearLayout.class);
    llData14ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll1 is bound without a listener, so taps on it never reach onViewClicked.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDataActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field writes. The local copy keeps the activity reachable for
    // the rest of this method.
    this.target = null;

    // Every view field the constructor assigned is nulled, 47 in all, so the activity holds no
    // views once it is unbound.
    target.imBack = null;
    target.tvData1 = null;
    target.vData1 = null;
    target.tvData2 = null;
    target.vData2 = null;
    target.tvData3 = null;
    target.vData3 = null;
    target.tvData4 = null;
    target.vData4 = null;
    target.tvData5 = null;
    target.vData5 = null;
    target.tvData6 = null;
    target.vData6 = null;
    target.tvData7 = null;
    target.vData7 = null;
    target.tvData8 = null;
    target.vData8 = null;
    target.tvData9 = null;
    target.vData9 = null;
    target.tvData10 = null;
    target.vData10 = null;
    target.tvData11 = null;
    target.vData11 = null;
    target.tvData12 = null;
    target.vData12 = null;
    target.tvData13 = null;
    target.vData13 = null;
    target.hsv = null;
    target.imOne = null;
    target.imException = null;
    target.llData1 = null;
    target.llData2 = null;
    target.llData3 = null;
    target.llData4 = null;
    target.llData5 = null;
    target.llData6 = null;
    target.llData7 = null;
    target.llData8 = null;
    target.llData9 = null;
    target.llData10 = null;
    target.llData11 = null;
    target.llData12 = null;
    target.llData13 = null;
    target.tvData14 = null;
    target.vData14 = null;
    target.llData14 = null;
    target.ll1 = null;

    // Listeners are removed through the fields kept on this object, because the activity's fields
    // for these views are already null at this point. Each view's reference is dropped after its
    // listener is removed.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    imOneClickView.setOnClickListener(null);
    imOneClickView = null;
    imExceptionClickView.setOnClickListener(null);
    imExceptionClickView = null;
    llData1ClickView.setOnClickListener(null);
    llData1ClickView = null;
    llData2ClickView.setOnClickListener(null);
    llData2ClickView = null;
    llData3ClickView.setOnClickListener(null);
    llData3ClickView = null;
    llData4ClickView.setOnClickListener(null);
    llData4ClickView = null;
    llData5ClickView.setOnClickListener(null);
    llData5ClickView = null;
    llData6ClickView.setOnClickListener(null);
    llData6ClickView = null;
    llData7ClickView.setOnClickListener(null);
    llData7ClickView = null;
    llData8ClickView.setOnClickListener(null);
    llData8ClickView = null;
    llData9ClickView.setOnClickListener(null);
    llData9ClickView = null;
    llData10ClickView.setOnClickListener(null);
    llData10ClickView = null;
    llData11ClickView.setOnClickListener(null);
    llData11ClickView = null;
    llData12ClickView.setOnClickListener(null);
    llData12ClickView = null;
    llData13ClickView.setOnClickListener(null);
    llData13ClickView = null;
    llData14ClickView.setOnClickListener(null);
    llData14ClickView = null;
  }
}
