/*
 * Binds ActivitySetMapPoint's views in ButterKnife's style and undoes the binding. The constructor
 * looks up each required view by id in the source view, casts it and stores it in the activity's
 * field. The four clickable views also get listeners that forward to onViewClicked. Lookups fail
 * if an id is missing, so binding must come after setContentView. unbind nulls the same fields,
 * removes the listeners and can run once only.
 */
package com.veltezo.healthambassador.home.rail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltezo.healthambassador.R;

public class ActivitySetMapPoint_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ActivitySetMapPoint target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivReturnView;
    private View locationBtnView;
    private View clearLocationView;
    private View tvNextView;

    @UiThread
    public ActivitySetMapPoint_ViewBinding(ActivitySetMapPoint target) {
        // With no source given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySetMapPoint_ViewBinding(final ActivitySetMapPoint target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error thrown when the id is missing or the type
        // does not match.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        ivReturnView = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler only need a lookup and a cast.
        target.addBmapView = Utils.findRequiredViewAsType(source, R.id.add_bmapView, "field 'addBmapView'", MapView.class);
        target.mapToastMessage = Utils.findRequiredViewAsType(source, R.id.map_toast_message, "field 'mapToastMessage'", TextView.class);
        target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
        target.jiankongName = Utils.findRequiredViewAsType(source, R.id.jiankong_name, "field 'jiankongName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onViewClicked'");
        target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", Button.class);
        locationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_location, "field 'clearLocation' and method 'onViewClicked'");
        target.clearLocation = Utils.castView(view, R.id.clear_location, "field 'clearLocation'", Button.class);
        clearLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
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
        ActivitySetMapPoint target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReturn = null;
        target.addBmapView = null;
        target.mapToastMessage = null;
        target.messageLl = null;
        target.jiankongName = null;
        target.locationBtn = null;
        target.clearLocation = null;
        target.tvNext = null;

        // Clearing listeners stops clicks from reaching the activity after unbinding.
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
        locationBtnView.setOnClickListener(null);
        locationBtnView = null;
        clearLocationView.setOnClickListener(null);
        clearLocationView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
