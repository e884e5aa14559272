/*
 * Implements ButterKnife's Unbinder for ActivityRepair. It looks up the screen's views by id and
 * assigns them to the activity fields, and wires the back, scan, add-photo and finish views to
 * onViewClicked through debouncing listeners. The four clicked views are also kept here so
 * unbind() can detach their listeners. After unbind() clears the fields and listeners, a second
 * call throws.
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

public class ActivityRepair_ViewBinding implements Unbinder {
  private ActivityRepair target;

  private View viewImBack;
  private View viewImScan;
  private View viewImPic;
  private View viewBtnFinish;

  @UiThread
  public ActivityRepair_ViewBinding(ActivityRepair target) {
    // The one-argument form binds against the window's decor view, so it only works once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRepair_ViewBinding(final ActivityRepair target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener passes the click through doClick to target.onViewClicked, which
    // tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edIMEI = Utils.findRequiredViewAsType(source, R.id.ed_IMEI, "field 'edIMEI'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_scan, "field 'imScan' and method 'onViewClicked'");
    target.imScan = Utils.castView(view, R.id.im_scan, "field 'imScan'", ImageView.class);
    viewImScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_pic, "field 'imPic' and method 'onViewClicked'");
    target.imPic = Utils.castView(view, R.id.im_pic, "field 'imPic'", ImageView.class);
    viewImPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NoScrollGridView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRepair target = this.target;
    // The null check makes unbinding once-only, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.edIMEI = null;
    target.imScan = null;
    target.edtContent = null;
    target.imPic = null;
    target.edtTel = null;
    target.btnFinish = null;
    target.swipeTarget = null;
    target.tvNum = null;

    // Listeners are removed from the saved views because the anonymous listeners hold a reference
    // to the activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImScan.setOnClickListener(null);
    viewImScan = null;
    viewImPic.setOnClickListener(null);
    viewImPic = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
