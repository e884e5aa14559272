/*
 * Connects ActivityDoctorOnline's imBack and ll1 fields to their views and sends imBack clicks to
 * the activity's no-argument onViewClicked. unbind clears both fields and the listener, and throws
 * if it is called twice.
 */
package com.veltezo.healthambassador.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityDoctorOnline_ViewBinding implements Unbinder {
    private ActivityDoctorOnline target;

    private View imBackView;

    @UiThread
    public ActivityDoctorOnline_ViewBinding(ActivityDoctorOnline target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDoctorOnline_ViewBinding(final ActivityDoctorOnline target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view argument, since only one view is routed to it.
                target.onViewClicked();
            }
        });
        // Bound without a listener. The activity later uses it as the parent of its web view.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDoctorOnline target = this.target;
        // Catches a second unbind, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.ll1 = null;

        // Removing the listener drops the reference to the activity that it captured.
        imBackView.setOnClickListener(null);
        imBackView = null;
    }
}
