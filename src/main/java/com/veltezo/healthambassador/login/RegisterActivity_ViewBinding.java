/*
 * Connects RegisterActivity's fields to views found under a given root, routes clicks from nine of
 * those views to its onViewClicked, and undoes all of it on unbind. The one-argument constructor
 * uses the window's decor view as the root, so it only works after the layout has been set. Each
 * lookup throws an exception naming the field or method when its ID is absent, and the click
 * listeners are debounced, so a further click arriving before the main thread's next frame is
 * dropped before it reaches the activity.
 */
package com.veltezo.healthambassador.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

/**
 * Keeps the views it set listeners on so unbind can detach them; target is nulled on unbind so a
 * second call can be detected.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * One field per view with a click listener; the checkbox has none because it is only assigned.
     */
    private View iamRebackView;
    private View tvReloView;
    private View etRephView;
    private View etRecodeView;
    private View btnRecodeView;
    private View etRepwdView;
    private View btnReView;
    private View tvRecodeView;
    private View tvXyView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With the decor view as the root, every ID must already be in the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the exception message if the ID is missing.
        view = Utils.findRequiredView(source, R.id.iam_reback, "field 'iamReback' and method 'onViewClicked'");
        target.iamReback = Utils.castView(view, R.id.iam_reback, "field 'iamReback'", ImageView.class);
        iamRebackView = view;
        // Every listener forwards the clicked view itself, so onViewClicked switches on that
        // view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_relo, "field 'tvRelo' and method 'onViewClicked'");
        target.tvRelo = Utils.castView(view, R.id.tv_relo, "field 'tvRelo'", TextView.class);
        tvReloView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_reph, "field 'etReph' and method 'onViewClicked'");
        target.etReph = Utils.castView(view, R.id.et_reph, "field 'etReph'", EditText.class);
        etRephView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_recode, "field 'etRecode' and method 'onViewClicked'");
        target.etRecode = Utils.castView(view, R.id.et_recode, "field 'etRecode'", EditText.class);
        etRecodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recode, "field 'btnRecode' and method 'onViewClicked'");
        target.btnRecode = Utils.castView(view, R.id.btn_recode, "field 'btnRecode'", Button.class);
        btnRecodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_repwd, "field 'etRepwd' and method 'onViewClicked'");
        target.etRepwd = Utils.castView(view, R.id.et_repwd, "field 'etRepwd'", EditText.class);
        etRepwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_re, "field 'btnRe' and method 'onViewClicked'");
        target.btnRe = Utils.castView(view, R.id.btn_re, "field 'btnRe'", Button.class);
        btnReView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recode, "field 'tvRecode' and method 'onViewClicked'");
        target.tvRecode = Utils.castView(view, R.id.tv_recode, "field 'tvRecode'", TextView.class);
        tvRecodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The checkbox is found and cast in one call and gets no click listener, matching its
        // absence from onViewClicked's ID list.
        target.cbReg = Utils.findRequiredViewAsType(source, R.id.cb_reg, "field 'cbReg'", CheckBox.class);
        // tv_xy has no field in the activity, so it is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onViewClicked'");
        tvXyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of silently repeating, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views.
        target.iamReback = null;
        target.tvRelo = null;
        target.etReph = null;
        target.etRecode = null;
        target.btnRecode = null;
        target.etRepwd = null;
        target.btnRe = null;
        target.tvRecode = null;
        target.cbReg = null;

        // Removing each listener breaks the link from the view back to the activity before the
        // stored view reference is dropped.
        iamRebackView.setOnClickListener(null);
        iamRebackView = null;
        tvReloView.setOnClickListener(null);
        tvReloView = null;
        etRephView.setOnClickListener(null);
        etRephView = null;
        etRecodeView.setOnClickListener(null);
        etRecodeView = null;
        btnRecodeView.setOnClickListener(null);
        btnRecodeView = null;
        etRepwdView.setOnClickListener(null);
        etRepwdView = null;
        btnReView.setOnClickListener(null);
        btnReView = null;
        tvRecodeView.setOnClickListener(null);
        tvRecodeView = null;
        tvXyView.setOnClickListener(null);
        tvXyView = null;
    }
}
