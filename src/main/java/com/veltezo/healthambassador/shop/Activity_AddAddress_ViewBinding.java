/*
 * Connects the address activity's fields to views found under a root view and routes clicks on the
 * back, delete, save and area views to its onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. The two-argument one does the lookups and keeps the four
 * clickable views so that unbind can remove their listeners. unbind nulls every bound field and
 * works only once; a second call throws.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class Activity_AddAddress_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null to mark the binding as cleared.
     */
    private Activity_AddAddress target;

    /**
     * These four are kept only so unbind can remove their click listeners; the activity's own
     * fields are nulled separately.
     */
    private View imBackView;
    private View tvDeleteView;
    private View tvSaveView;
    private View llAreaView;

    @UiThread
    public Activity_AddAddress_ViewBinding(Activity_AddAddress target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_AddAddress_ViewBinding(final Activity_AddAddress target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field and method in that error. castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being handled, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
        target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        llAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_AddAddress target = this.target;
        // Checking the target first makes a repeated unbind fail at once instead of clearing
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.tvDelete = null;
        target.edName = null;
        target.edPhone = null;
        target.edAddress = null;
        target.tvSave = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.tvArea = null;
        target.llArea = null;

        // Each listener is an anonymous class holding the activity, so removing them stops the
        // views from referring back to it.
        imBackView.setOnClickListener(null);
        imBackView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        llAreaView.setOnClickListener(null);
        llAreaView = null;
    }
}
