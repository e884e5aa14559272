/*
 * Binds the views of RailCreatePlanActivity's layout to its fields and sends clicks on seven of
 * them to the activity's single onViewClicked method, using ButterKnife's lookup helpers. The
 * constructor does every lookup in one pass and keeps each clickable view in a field of its own.
 * unbind later reverses this by nulling the activity's fields and detaching those listeners.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.MyLine;

public class RailCreatePlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private RailCreatePlanActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; tvTitle and edSecond
   * get no listener and so have no such field.
   */
  private View imBackClickView;
  private View tvSaveClickView;
  private View linePeriodClickView;
  private View lineStartClickView;
  private View lineEndClickView;
  private View lineScopeClickView;
  private View lineMsgClickView;

  /**
   * Looks up views under the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public RailCreatePlanActivity_ViewBinding(RailCreatePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RailCreatePlanActivity_ViewBinding(final RailCreatePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and castView throws when the
    // view is not an ImageView; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // All seven listeners forward to the same onViewClicked, so that method has to tell the views
    // apart by the clicked view, for example by its id; the debouncing base class drops further
    // clicks until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title is bound only as a field and takes no click.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_period, "field 'linePeriod' and method 'onViewClicked'");
    target.linePeriod = Utils.castView(view, R.id.line_period, "field 'linePeriod'", MyLine.class);
    linePeriodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_start, "field 'lineStart' and method 'onViewClicked'");
    target.lineStart = Utils.castView(view, R.id.line_start, "field 'lineStart'", MyLine.class);
    lineStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_end, "field 'lineEnd' and method 'onViewClicked'");
    target.lineEnd = Utils.castView(view, R.id.line_end, "field 'lineEnd'", MyLine.class);
    lineEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_scope, "field 'lineScope' and method 'onViewClicked'");
    target.lineScope = Utils.castView(view, R.id.line_scope, "field 'lineScope'", MyLine.class);
    lineScopeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_msg, "field 'lineMsg' and method 'onViewClicked'");
    target.lineMsg = Utils.castView(view, R.id.line_msg, "field 'lineMsg'", MyLine.class);
    lineMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // edSecond is bound only as a field, with no click listener.
    target.edSecond = Utils.findRequiredViewAsType(source, R.id.ed_second, "field 'edSecond'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RailCreatePlanActivity target = this.target;
    // Because target is cleared before anything else, any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.imBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.linePeriod = null;
    target.lineStart = null;
    target.lineEnd = null;
    target.lineScope = null;
    target.lineMsg = null;
    target.edSecond = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the stored view is then nulled too.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    linePeriodClickView.setOnClickListener(null);
    linePeriodClickView = null;
    lineStartClickView.setOnClickListener(null);
    lineStartClickView = null;
    lineEndClickView.setOnClickListener(null);
    lineEndClickView = null;
    lineScopeClickView.setOnClickListener(null);
    lineScopeClickView = null;
    lineMsgClickView.setOnClickListener(null);
    lineMsgClickView = null;
  }
}
