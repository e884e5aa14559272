/*
 * Connects LoginActivity's view fields to the inflated layout and sends clicks from nine of them
 * to onViewClicked, then undoes this in unbind. The one-argument constructor uses the window's
 * decor view as the root and hands it to the two-argument constructor. That constructor looks up
 * each required view, casts it, stores it in the activity, and keeps its own reference for unbind.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * These references let unbind remove click listeners after it has already cleared the activity's
   * fields.
   */
  private View imaLoback;
  private View tvLore;
  private View etLoph;
  private View etLopwd;
  private View btnLo;
  private View tvLolo;
  private View tvLomi;
  private View tvLocode;
  private View ivMore;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the activity's window, so every id in its content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, the lookup fails with a message naming the field and
    // method, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ima_loback, "field 'imaLoback' and method 'onViewClicked'");
    target.imaLoback = Utils.castView(view, R.id.ima_loback, "field 'imaLoback'", ImageView.class);
    imaLoback = view;
    // The debouncing listener drops clicks that arrive in quick succession before handing the view
    // to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lore, "field 'tvLore' and method 'onViewClicked'");
    target.tvLore = Utils.castView(view, R.id.tv_lore, "field 'tvLore'", TextView.class);
    tvLore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_loph, "field 'etLoph' and method 'onViewClicked'");
    target.etLoph = Utils.castView(view, R.id.et_loph, "field 'etLoph'", EditText.class);
    etLoph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_lopwd, "field 'etLopwd' and method 'onViewClicked'");
    target.etLopwd = Utils.castView(view, R.id.et_lopwd, "field 'etLopwd'", EditText.class);
    etLopwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lo, "field 'btnLo' and method 'onViewClicked'");
    target.btnLo = Utils.castView(view, R.id.btn_lo, "field 'btnLo'", Button.class);
    btnLo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lolo, "field 'tvLolo' and method 'onViewClicked'");
    target.tvLolo = Utils.castView(view, R.id.tv_lolo, "field 'tvLolo'", TextView.class);
    tvLolo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lomi, "field 'tvLomi' and method 'onViewClicked'");
    target.tvLomi = Utils.castView(view, R.id.tv_lomi, "field 'tvLomi'", TextView.class);
    tvLomi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_locode, "field 'tvLocode' and method 'onViewClicked'");
    target.tvLocode = Utils.castView(view, R.id.tv_locode, "field 'tvLocode'", TextView.class);
    tvLocode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbLo has no click binding, so it is only looked up and cast, and no local reference is kept
    // for it.
    target.cbLo = Utils.findRequiredViewAsType(source, R.id.cb_lo, "field 'cbLo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMore = view;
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
    LoginActivity target = this.target;
    // Unbinding twice throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten bound fields are cleared; the views that init looks up by hand are not managed
    // here.
    target.imaLoback = null;
    target.tvLore = null;
    target.etLoph = null;
    target.etLopwd = null;
    target.btnLo = null;
    target.tvLolo = null;
    target.tvLomi = null;
    target.tvLocode = null;
    target.cbLo = null;
    target.ivMore = null;

    // Each click listener is detached through the saved reference before that reference is
    // dropped.
    imaLoback.setOnClickListener(null);
    imaLoback = null;
    tvLore.setOnClickListener(null);
    tvLore = null;
    etLoph.setOnClickListener(null);
    etLoph = null;
    etLopwd.setOnClickListener(null);
    etLopwd = null;
    btnLo.setOnClickListener(null);
    btnLo = null;
    tvLolo.setOnClickListener(null);
    tvLolo = null;
    tvLomi.setOnClickListener(null);
    tvLomi = null;
    tvLocode.setOnClickListener(null);
    tvLocode = null;
    ivMore.setOnClickListener(null);
    ivMore = null;
  }
}
