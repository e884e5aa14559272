/*
 * Connects ActivityDoctorSignSuccess's imBack, tvCancel and tvInfo fields to their views. Clicks
 * on imBack and tvCancel both go to onViewClicked(View). unbind clears the three fields and both
 * listeners, and throws if it is called again.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityDoctorSignSuccess_ViewBinding implements Unbinder {
    private ActivityDoctorSignSuccess target;

    private View imBackView;
    private View tvCancelView;

    @UiThread
    public ActivityDoctorSignSuccess_ViewBinding(ActivityDoctorSignSuccess target) {
        // Searches from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDoctorSignSuccess_ViewBinding(final ActivityDoctorSignSuccess target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the activity's switch on getId can pick the back
                // branch.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Shares the same handler. The tv_cancel id selects the dialog branch.
                target.onViewClicked(p0);
            }
        });
        // tvInfo is bound without a listener.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDoctorSignSuccess target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvCancel = null;
        target.tvInfo = null;

        // Detaching both listeners drops the activity they captured, so the views no longer keep
        // it reachable.
        imBackView.setOnClickListener(null);
        imBackView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
