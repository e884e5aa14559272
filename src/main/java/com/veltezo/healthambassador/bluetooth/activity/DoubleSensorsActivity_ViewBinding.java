/*
 * Connects DoubleSensorsActivity's annotated fields and click handler to its views, in the Butter
 * Knife binding style. The constructor looks up each view id under the given root view, fails if
 * one is missing, casts it into the target field, and sends clicks on the back, scan and stop-test
 * views to onViewClicked through debouncing listeners that collapse rapid repeat taps. unbind
 * reverses this: it clears the fields and listeners and can run only once.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class DoubleSensorsActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DoubleSensorsActivity target;

    /**
     * Held only so unbind can detach the click listeners it set.
     */
    private View imBackView;
    private View sensorsStopTestView;
    private View imScanView;

    @UiThread
    public DoubleSensorsActivity_ViewBinding(DoubleSensorsActivity target)
    {
        // With only an activity, the window's decor view is used as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoubleSensorsActivity_ViewBinding(final DoubleSensorsActivity target,
                                             View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' " +
                "and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'",
                ImageView.class);
        imBackView = view;
        // Clicks are forwarded with the clicked view, and onViewClicked tells the three views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // List views get no listener here, since the activity sets its own item listeners in
        // onCreate.
        target.sensorsStoredLv = Utils.findRequiredViewAsType(source, R.id
                .sensors_stored_lv, "field 'sensorsStoredLv'", ListView.class);
        target.sensorsScanLv = Utils.findRequiredViewAsType(source, R.id
                .sensors_scan_lv, "field 'sensorsScanLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.sensors_stop_test, "field " +
                "'sensorsStopTest' and method 'onViewClicked'");
        target.sensorsStopTest = Utils.castView(view, R.id.sensors_stop_test,
                "field 'sensorsStopTest'", TextView.class);
        sensorsStopTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_scan, "field 'imScan' " +
                "and method 'onViewClicked'");
        target.imScan = Utils.castView(view, R.id.im_scan, "field 'imScan'",
                ImageView.class);
        imScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DoubleSensorsActivity target = this.target;
        // A second call fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.imBack = null;
        target.sensorsStoredLv = null;
        target.sensorsScanLv = null;
        target.sensorsStopTest = null;
        target.imScan = null;

        // Detaching the listeners drops their references to the activity along with the stored
        // views.
        imBackView.setOnClickListener(null);
        imBackView = null;
        sensorsStopTestView.setOnClickListener(null);
        sensorsStopTestView = null;
        imScanView.setOnClickListener(null);
        imScanView = null;
    }
}
