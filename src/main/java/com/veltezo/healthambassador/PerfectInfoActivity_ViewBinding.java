/*
 * Connects PerfectInfoActivity's views to its fields and sends six views' clicks to onViewClicked,
 * matching that class's @BindView and @OnClick annotations. The constructor finds each required
 * view in the source hierarchy, casts it to the field's type and assigns it. Clickable views are
 * also kept here so unbind can detach their listeners. unbind clears every field and listener and
 * works only once.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  private View viewIvReturn;
  private View viewTvIgnore;
  private View viewBtnInfo;
  private View viewBtnBound;
  private View viewBtnSign;
  private View viewBtnBlue;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // Binds against the window's decor view, so the layout must already be set; onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is absent from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewIvReturn = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onViewClicked'");
    target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    viewTvIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", Button.class);
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bound, "field 'btnBound' and method 'onViewClicked'");
    target.btnBound = Utils.castView(view, R.id.btn_bound, "field 'btnBound'", Button.class);
    viewBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    viewBtnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blue, "field 'btnBlue' and method 'onViewClicked'");
    target.btnBlue = Utils.castView(view, R.id.btn_blue, "field 'btnBlue'", Button.class);
    viewBtnBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These image views only receive fields and no click listener, so no extra reference is kept
    // for unbind.
    target.imTop = Utils.findRequiredViewAsType(source, R.id.im_top, "field 'imTop'", ImageView.class);
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im_1, "field 'im1'", ImageView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im_2, "field 'im2'", ImageView.class);
    target.im3 = Utils.findRequiredViewAsType(source, R.id.im_3, "field 'im3'", ImageView.class);
    target.im4 = Utils.findRequiredViewAsType(source, R.id.im_4, "field 'im4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw, and dropping the field references
    // lets the activity's views be released.
    this.target = null;

    target.ivReturn = null;
    target.tvIgnore = null;
    target.btnInfo = null;
    target.btnBound = null;
    target.btnSign = null;
    target.btnBlue = null;
    target.imTop = null;
    target.im1 = null;
    target.im2 = null;
    target.im3 = null;
    target.im4 = null;

    // Listeners are removed through the views kept here, because the target's fields were already
    // set to null above.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvIgnore.setOnClickListener(null);
    viewTvIgnore = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnBound.setOnClickListener(null);
    viewBtnBound = null;
    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
    viewBtnBlue.setOnClickListener(null);
    viewBtnBlue = null;
  }
}
