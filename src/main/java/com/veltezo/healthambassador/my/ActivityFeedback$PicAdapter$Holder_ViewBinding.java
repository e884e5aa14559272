/*
 * Fills the image, close-button and frame fields of a picture-grid row holder from the row's view,
 * and clears them on unbind. A missing view or a view of the wrong type fails in the constructor.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class ActivityFeedback$PicAdapter$Holder_ViewBinding implements Unbinder {
    private ActivityFeedback.PicAdapter.Holder target;

    @UiThread
    public ActivityFeedback$PicAdapter$Holder_ViewBinding(ActivityFeedback.PicAdapter.Holder target, View source) {
        this.target = target;

        target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
        target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityFeedback.PicAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind fails at the check above instead
        // of repeating the work.
        this.target = null;

        target.im = null;
        target.imClose = null;
        target.fl = null;
    }
}
