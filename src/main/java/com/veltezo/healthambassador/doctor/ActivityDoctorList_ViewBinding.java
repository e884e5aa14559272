/*
 * Connects an ActivityDoctorList's layout to its fields and routes clicks on five of those views
 * to its onViewClicked(View). unbind undoes all of it. The constructor finds each view by id under
 * the source view and casts it to the field's type. For each clickable view it also keeps its own
 * reference, so unbind can detach the listener later. unbind may run only once, because it clears
 * target and a second call throws.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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

public class ActivityDoctorList_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ActivityDoctorList target;

    /**
     * The clickable views are held here apart from the target's fields, so unbind can still reach
     * them to remove listeners after it has nulled those fields.
     */
    private View imBackView;
    private View llSearchView;
    private View llProView;
    private View llCityView;
    private View llAreaView;

    @UiThread
    public ActivityDoctorList_ViewBinding(ActivityDoctorList target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        // setContentView must already have run, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDoctorList_ViewBinding(final ActivityDoctorList target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error. castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener ignores further clicks until the current one has been posted
        // through, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this handler and pass the clicked view, so the
                // activity must tell them apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These bindings have no listener. view1 to view3 are bound as plain View because no cast
        // type is given.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
        target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
        target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_pro, "field 'llPro' and method 'onViewClicked'");
        target.llPro = Utils.castView(view, R.id.ll_pro, "field 'llPro'", LinearLayout.class);
        llProView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
        target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        llAreaView = view;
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
        ActivityDoctorList target = this.target;
        // A second unbind fails fast instead of dereferencing the already nulled state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds views after its layout is
        // released.
        target.imBack = null;
        target.llSearch = null;
        target.tv1 = null;
        target.view1 = null;
        target.tv2 = null;
        target.view2 = null;
        target.tv3 = null;
        target.view3 = null;
        target.etCondition = null;
        target.swipeRefreshHeader = null;
        target.swipeTarget = null;
        target.swipeLoadMoreFooter = null;
        target.swipeToLoadLayout = null;
        target.llPro = null;
        target.llCity = null;
        target.llArea = null;

        // Each listener captured the final target in the constructor, so leaving a listener
        // attached would keep the activity reachable through its views.
        imBackView.setOnClickListener(null);
        imBackView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        llProView.setOnClickListener(null);
        llProView = null;
        llCityView.setOnClickListener(null);
        llCityView = null;
        llAreaView.setOnClickListener(null);
        llAreaView = null;
    }
}
