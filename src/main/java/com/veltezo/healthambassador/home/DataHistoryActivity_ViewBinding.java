/*
 * Connects the history screen's back button, header, list, footer and swipe container to the
 * activity's fields. It also routes back-button clicks to the activity's onViewClicked. Views are
 * found under the given source view, so the layout must already be inflated when binding runs.
 * Unbind clears the fields, detaches the click listener and may be called only once.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;

public class DataHistoryActivity_ViewBinding implements Unbinder {
  private DataHistoryActivity target;

  private View imBackView;

  @UiThread
  public DataHistoryActivity_ViewBinding(DataHistoryActivity target) {
    // With one argument the whole window decor is searched, so this form suits an activity after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHistoryActivity_ViewBinding(final DataHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The back button is found once and used twice, cast into its field and given the click
    // listener, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops further taps that arrive right after one is handled, then
    // passes the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    // Removing the listener stops the view from keeping a reference back to the activity after
    // unbinding.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
