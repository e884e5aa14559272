/*
 * Wires the views of ActivityWatchRemind's layout into that activity's fields with Butter Knife's
 * lookup helpers, and sends clicks on ten of them to its single onViewClicked method. The
 * constructor finds each view under a root and casts it to the field's type. For each clickable
 * view it also keeps the view in a private field and attaches a debouncing listener. unbind later
 * clears every activity field and detaches those listeners, so it must be called once, after the
 * constructor.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityWatchRemind_ViewBinding implements Unbinder {
    /**
     * Activity being bound; the constructor sets it, and unbind clears it and uses the null to
     * detect a second call.
     */
    private ActivityWatchRemind target;

    /**
     * Each of these ten fields keeps one clickable view found in the constructor, only so that
     * unbind can remove the listener attached to it; nothing else reads them.
     */
    private View view2131231048;
    private View view2131231046;
    private View view2131231550;
    private View view2131231558;
    private View view2131231559;
    private View view2131231560;
    private View view2131231561;
    private View view2131231562;
    private View view2131231549;
    private View view2131230765;

    /**
     * This form searches the activity's decor view, so it only works after setContentView has
     * inflated the layout; otherwise the first required lookup throws.
     */
    @UiThread
    public ActivityWatchRemind_ViewBinding(ActivityWatchRemind target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired or castView call throws with the quoted description naming the field if
     * its id is missing under source or the view has the wrong type, so the layout must contain
     * every id looked up here.
     */
    @UiThread
    public ActivityWatchRemind_ViewBinding(final ActivityWatchRemind target, View source) {
        this.target = target;

        View view;
        // Clickable views are first found as a plain View and then cast, so the same reference can
        // be stored in the activity field and kept here for unbind.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        view2131231048 = view;
        // The listener captures target, and every clickable view here calls the same
        // onViewClicked, which has to tell them apart by view id; the debouncing base class makes
        // a fast double tap fire only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_add, "field 'imAdd' and method 'onViewClicked'");
        target.imAdd = Utils.castView(view, R.id.im_add, "field 'imAdd'", ImageView.class);
        view2131231046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imClock = Utils.findRequiredViewAsType(source, R.id.im_clock, "field 'imClock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
        view2131231550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view1 to view7 are bound as plain View, with no cast and no listener; only the tv fields
        // next to them get click handling.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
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
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
        view2131231559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
        view2131231560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
        target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
        view2131231561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
        view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
        target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
        view2131231562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
        target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
        view2131231549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
        // The remaining lookups bind display-only views, except btnAdd, which is the tenth and
        // last view given a click listener.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        view2131230765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRepetition = Utils.findRequiredViewAsType(source, R.id.tv_repetition, "field 'tvRepetition'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.llHave = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'llHave'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind call hit the
        // IllegalStateException instead of clearing a second time.
        ActivityWatchRemind target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that reads these fields sees null, so it must not touch
        // them once unbind has run.
        target.imBack = null;
        target.tvTitle = null;
        target.imAdd = null;
        target.imClock = null;
        target.tv1 = null;
        target.view1 = null;
        target.tv2 = null;
        target.view2 = null;
        target.tv3 = null;
        target.view3 = null;
        target.tv4 = null;
        target.view4 = null;
        target.tv5 = null;
        target.view5 = null;
        target.tv6 = null;
        target.view6 = null;
        target.tv7 = null;
        target.view7 = null;
        target.swipeTarget = null;
        target.llContent = null;
        target.btnAdd = null;
        target.tvTime = null;
        target.tvRepetition = null;
        target.tvContent = null;
        target.llNull = null;
        target.llHave = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, so the views no longer keep it reachable.
        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131231046.setOnClickListener(null);
        view2131231046 = null;
        view2131231550.setOnClickListener(null);
        view2131231550 = null;
        view2131231558.setOnClickListener(null);
        view2131231558 = null;
        view2131231559.setOnClickListener(null);
        view2131231559 = null;
        view2131231560.setOnClickListener(null);
        view2131231560 = null;
        view2131231561.setOnClickListener(null);
        view2131231561 = null;
        view2131231562.setOnClickListener(null);
        view2131231562 = null;
        view2131231549.setOnClickListener(null);
        view2131231549 = null;
        view2131230765.setOnClickListener(null);
        view2131230765 = null;
    }
}
