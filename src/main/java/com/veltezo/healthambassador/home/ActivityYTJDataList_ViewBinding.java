/*
 * Binds ActivityYTJDataList's back button, title, exception icon and ll container by id under a
 * root view, and routes clicks on the two icons to its onViewClicked through debouncing listeners.
 * unbind nulls those fields, detaches both listeners and throws if it is called a second time.
 */
package com.veltezo.healthambassador.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityYTJDataList_ViewBinding implements Unbinder {
    private ActivityYTJDataList target;

    /**
     * Kept only so unbind can detach the listener set on each of the two clickable views.
     */
    private View view2131231048;
    private View view2131231045;

    @UiThread
    public ActivityYTJDataList_ViewBinding(ActivityYTJDataList target) {
        // Searches the decor view, so the layout must already be set; ActivityYTJDataList's
        // onCreate calls ButterKnife.bind only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityYTJDataList_ViewBinding(final ActivityYTJDataList target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        view2131231048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_Exception, "field 'imException' and method 'onViewClicked'");
        target.imException = Utils.castView(view, R.id.im_Exception, "field 'imException'", ImageView.class);
        view2131231045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll gets no listener; ActivityYTJDataList uses it as the parent of its web view.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityYTJDataList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything makes a repeat unbind throw rather than run
        // twice.
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imException = null;
        target.ll = null;

        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131231045.setOnClickListener(null);
        view2131231045 = null;
    }
}
