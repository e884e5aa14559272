/*
 * Binds ActivityFeedback's view fields by id from a root view and routes clicks on im_back, im_pic
 * and btn_finish to its onViewClicked through debouncing listeners. Each required lookup fails in
 * the constructor if the id is missing or the view has the wrong type. unbind nulls every field,
 * detaches the three listeners it set, and throws if called a second time.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

public class ActivityFeedback_ViewBinding implements Unbinder {
    private ActivityFeedback target;

    private View imBackClickView;
    private View imPicClickView;
    private View btnFinishClickView;

    @UiThread
    public ActivityFeedback_ViewBinding(ActivityFeedback target) {
        // Without an explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFeedback_ViewBinding(final ActivityFeedback target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once as a plain view and kept in a ClickView field so
        // unbind can detach its listener; it is then cast into the target field.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackClickView = view;
        // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
        // on btn_finish does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.im_pic, "field 'imPic' and method 'onViewClicked'");
        target.imPic = Utils.castView(view, R.id.im_pic, "field 'imPic'", ImageView.class);
        imPicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NoScrollGridView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityFeedback target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second call fails at the check above.
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.edtContent = null;
        target.imPic = null;
        target.edtTel = null;
        target.btnFinish = null;
        target.swipeTarget = null;
        target.tvNum = null;

        // The listeners are removed so the views no longer hold references back to the activity.
        imBackClickView.setOnClickListener(null);
        imBackClickView = null;
        imPicClickView.setOnClickListener(null);
        imPicClickView = null;
        btnFinishClickView.setOnClickListener(null);
        btnFinishClickView = null;
    }
}
