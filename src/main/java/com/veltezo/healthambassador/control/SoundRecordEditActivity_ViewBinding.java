/*
 * Binds SoundRecordEditActivity's views by looking each one up under a root view, checking its
 * type and storing it in the matching field. Six views (return arrow, clear, go, and the time,
 * days and title rows) each get a debounced click listener that forwards to target.onViewClicked,
 * which branches on the view id. The warning text and the content editor are bound without
 * listeners. The six clickable views are also kept here so that unbind can detach their listeners
 * after nulling the activity's fields. unbind may be called only once.
 */
package com.veltezo.healthambassador.control;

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
import com.pattonsoft.pattonutil1_0.views.MyLine;

public class SoundRecordEditActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, and a second call detects that null and throws.
     */
    private SoundRecordEditActivity target;

    /**
     * The six fields below hold the clickable views so unbind can clear their listeners.
     */
    private View view2131231129;
    private View view2131230770;
    private View view2131230776;
    private View view2131231337;
    private View view2131231330;
    private View view2131231339;

    @UiThread
    public SoundRecordEditActivity_ViewBinding(SoundRecordEditActivity target) {
        // Resolves views from the window's decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoundRecordEditActivity_ViewBinding(final SoundRecordEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method if the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        view2131231129 = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps on the send
        // button causes a single onViewClicked call and therefore one updatePlan request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
        view2131230770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
        target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
        view2131230776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvWarn has no click handling; the activity's TextWatcher writes the character counter
        // into it.
        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ml_time, "field 'mlTime' and method 'onViewClicked'");
        // castView requires the custom MyLine row type; any other view type at this id fails here.
        target.mlTime = Utils.castView(view, R.id.ml_time, "field 'mlTime'", MyLine.class);
        view2131231337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_days, "field 'mlDays' and method 'onViewClicked'");
        target.mlDays = Utils.castView(view, R.id.ml_days, "field 'mlDays'", MyLine.class);
        view2131231330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_title, "field 'mlTitle' and method 'onViewClicked'");
        target.mlTitle = Utils.castView(view, R.id.ml_title, "field 'mlTitle'", MyLine.class);
        view2131231339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The editor is bound last; init attaches its TextWatcher after the binding completes.
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoundRecordEditActivity target = this.target;
        // A repeated unbind throws here, before touching any fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds its views after unbinding.
        target.ivReturn = null;
        target.btnClear = null;
        target.btnGo = null;
        target.tvWarn = null;
        target.mlTime = null;
        target.mlDays = null;
        target.mlTitle = null;
        target.edContent = null;

        // Each stored view loses its listener, which drops the anonymous listener that captures
        // target.
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131230770.setOnClickListener(null);
        view2131230770 = null;
        view2131230776.setOnClickListener(null);
        view2131230776 = null;
        view2131231337.setOnClickListener(null);
        view2131231337 = null;
        view2131231330.setOnClickListener(null);
        view2131231330 = null;
        view2131231339.setOnClickListener(null);
        view2131231339 = null;
    }
}
