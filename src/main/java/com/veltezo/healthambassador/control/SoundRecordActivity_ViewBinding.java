/*
 * Binds SoundRecordActivity's views by looking each one up under a root view and casting it to its
 * field type. The return arrow and the two text tabs also get debounced click listeners that
 * forward to target.onViewClicked. References to those three clickable views are kept so that
 * unbind can detach their listeners after clearing every bound field on the activity. Binding has
 * to happen after the activity's layout is in place, and unbind may be called only once.
 */
package com.veltezo.healthambassador.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;

public class SoundRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null on unbind, and that null is how a second unbind is
     * detected.
     */
    private SoundRecordActivity target;

    /**
     * Each of these fields holds one clickable view so unbind can remove its listener; the
     * non-clickable views need no such reference.
     */
    private View view2131231129;
    private View view2131231550;
    private View view2131231558;

    @UiThread
    public SoundRecordActivity_ViewBinding(SoundRecordActivity target) {
        // Uses the window's decor view as the lookup root, so the activity must already have
        // called setContentView or the required lookups will not find their ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoundRecordActivity_ViewBinding(final SoundRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored in the activity
        // field.
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        view2131231129 = view;
        // The debouncing listener drops a burst of rapid taps after the first, so onViewClicked
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
        view2131231550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view1 and view2 are stored as plain View with no type check, unlike the typed lookups
        // around them.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.llSentwait = Utils.findRequiredViewAsType(source, R.id.ll_sentwait, "field 'llSentwait'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
        view2131231558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.llSetalready = Utils.findRequiredViewAsType(source, R.id.ll_setalready, "field 'llSetalready'", LinearLayout.class);
        // The pull-to-refresh header, list, footer and container are bound for field access only;
        // none of them gets a click listener here.
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
        target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoundRecordActivity target = this.target;
        // A second unbind fails fast instead of writing nulls into an activity that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used even though the fields below are nulled
        // afterwards.
        this.target = null;

        target.ivReturn = null;
        target.tv1 = null;
        target.view1 = null;
        target.llSentwait = null;
        target.tv2 = null;
        target.view2 = null;
        target.llSetalready = null;
        target.swipeRefreshHeader = null;
        target.swipeTarget = null;
        target.swipeLoadMoreFooter = null;
        target.swipeToLoadLayout = null;

        // Removing each listener drops the anonymous listener that captures target, so the views
        // no longer reach the activity.
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131231550.setOnClickListener(null);
        view2131231550 = null;
        view2131231558.setOnClickListener(null);
        view2131231558 = null;
    }
}
