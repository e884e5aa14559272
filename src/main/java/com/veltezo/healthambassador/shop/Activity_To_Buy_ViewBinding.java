/*
 * Connects the purchase screen's layout to Activity_To_Buy. It looks up each required view by id,
 * stores it in the activity's matching field, and routes clicks on six views (ll, imClose, tvSub,
 * tvAdd, tvSure, tvOk) to the single onViewClicked handler, which must tell them apart by view id.
 * The activity's bound fields are valid only between construction and unbind. unbind may run once:
 * it clears every field set here and removes the six click listeners through the view references
 * this object keeps.
 */
package com.veltezo.healthambassador.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;

public class Activity_To_Buy_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private Activity_To_Buy target;

  /**
   * Clickable views kept only so that unbind can detach their listeners after the matching
   * activity fields have already been cleared.
   */
  private View llClickView;
  private View imCloseClickView;
  private View tvSubClickView;
  private View tvAddClickView;
  private View tvSureClickView;
  private View tvOkClickView;

  @UiThread
  public Activity_To_Buy_ViewBinding(Activity_To_Buy target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's content. Call it only after setContentView, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_To_Buy_ViewBinding(final Activity_To_Buy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in its message.
    // The plain View is kept so it can be cast into the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llClickView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession and then
    // forwards the tapped view. For this reason onViewClicked has to switch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step. It throws if the id is missing or the
    // view is of another class.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "field 'imClose' and method 'onViewClicked'");
    target.imClose = Utils.castView(view, R.id.im_close, "field 'imClose'", ImageView.class);
    imCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'imLogo'", ImageView.class);
    // Six parallel groups numbered 1 to 6, each bound as a title TextView, a FlowLayout and an
    // enclosing LinearLayout. All eighteen are required, so the layout must define every group
    // even when fewer are shown.
    target.tvSpecTypeName1 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName1, "field 'tvSpecTypeName1'", TextView.class);
    target.flSpec1 = Utils.findRequiredViewAsType(source, R.id.fl_spec1, "field 'flSpec1'", FlowLayout.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.tvSpecTypeName2 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName2, "field 'tvSpecTypeName2'", TextView.class);
    target.flSpec2 = Utils.findRequiredViewAsType(source, R.id.fl_spec2, "field 'flSpec2'", FlowLayout.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    target.tvSpecTypeName3 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName3, "field 'tvSpecTypeName3'", TextView.class);
    target.flSpec3 = Utils.findRequiredViewAsType(source, R.id.fl_spec3, "field 'flSpec3'", FlowLayout.class);
    target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    target.tvSpecTypeName4 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName4, "field 'tvSpecTypeName4'", TextView.class);
    target.flSpec4 = Utils.findRequiredViewAsType(source, R.id.fl_spec4, "field 'flSpec4'", FlowLayout.class);
    target.llType4 = Utils.findRequiredViewAsType(source, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    target.tvSpecTypeName5 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName5, "field 'tvSpecTypeName5'", TextView.class);
    target.flSpec5 = Utils.findRequiredViewAsType(source, R.id.fl_spec5, "field 'flSpec5'", FlowLayout.class);
    target.llType5 = Utils.findRequiredViewAsType(source, R.id.ll_type5, "field 'llType5'", LinearLayout.class);
    target.tvSpecTypeName6 = Utils.findRequiredViewAsType(source, R.id.tv_specTypeName6, "field 'tvSpecTypeName6'", TextView.class);
    target.flSpec6 = Utils.findRequiredViewAsType(source, R.id.fl_spec6, "field 'flSpec6'", FlowLayout.class);
    target.llType6 = Utils.findRequiredViewAsType(source, R.id.ll_type6, "field 'llType6'", LinearLayout.class);
    // tvSub and tvAdd are bound on either side of edNum and both report to onViewClicked. edNum
    // itself gets no listener and is bound only as a field.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    tvSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNum = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'edNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    // tvSure, like tvOk below, also routes to the shared onViewClicked, so adding another click
    // view means adding another id case there.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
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
    // Copies target to a local before clearing the field, so the lines below can still reach the
    // activity while this binding already counts as unbound.
    Activity_To_Buy target = this.target;
    // A second call to unbind ends here with IllegalStateException, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so stale views are no longer reachable through
    // the activity. Any field added to the constructor needs a matching line here.
    target.ll = null;
    target.tvGoodsName = null;
    target.tvPrise = null;
    target.tvCount = null;
    target.tvSpec = null;
    target.imClose = null;
    target.imLogo = null;
    target.tvSpecTypeName1 = null;
    target.flSpec1 = null;
    target.llType1 = null;
    target.tvSpecTypeName2 = null;
    target.flSpec2 = null;
    target.llType2 = null;
    target.tvSpecTypeName3 = null;
    target.flSpec3 = null;
    target.llType3 = null;
    target.tvSpecTypeName4 = null;
    target.flSpec4 = null;
    target.llType4 = null;
    target.tvSpecTypeName5 = null;
    target.flSpec5 = null;
    target.llType5 = null;
    target.tvSpecTypeName6 = null;
    target.flSpec6 = null;
    target.llType6 = null;
    target.tvSub = null;
    target.edNum = null;
    target.tvAdd = null;
    target.tvGoodsNum = null;
    target.tvSure = null;
    target.popLayout = null;
    target.tvOk = null;

    // Detaches each listener before dropping the kept reference, so the views stop calling into
    // the activity. This has to use the kept click views, since the activity fields were just
    // cleared.
    llClickView.setOnClickListener(null);
    llClickView = null;
    imCloseClickView.setOnClickListener(null);
    imCloseClickView = null;
    tvSubClickView.setOnClickListener(null);
    tvSubClickView = null;
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
