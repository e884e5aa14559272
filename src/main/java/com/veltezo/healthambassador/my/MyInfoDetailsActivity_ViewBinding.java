/*
 * Connects each view field of a MyInfoDetailsActivity to its widget in the layout and sends clicks
 * on five of those widgets to the activity's onViewClicked, following Butter Knife's Unbinder
 * contract. The constructor looks up every id under one root view and stores each result directly
 * into the activity's field. It also keeps the five clickable views, so unbind can remove their
 * listeners later. Every lookup is required, so the layout must already be inflated under the
 * root. unbind may run only once, and afterwards every view field it set on the activity is null.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.views.CircleImageView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

public class MyInfoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. It becomes null once unbind has run, which is how a
   * second unbind call is detected.
   */
  private MyInfoDetailsActivity target;

  /**
   * Each click-target field holds the raw view for one clickable widget. Keeping it here lets
   * unbind clear the listener even after the activity's own field has been set to null.
   */
  private View flPhotoClickTarget;

  private View ivEd1ClickTarget;

  private View ivEd2ClickTarget;

  private View ivEd3ClickTarget;

  private View ivReturnClickTarget;

  /**
   * Uses the window's decor view as the search root, so each id is found anywhere in the
   * activity's view hierarchy. Calling this before the content view is set makes the required
   * lookups throw.
   */
  @UiThread
  public MyInfoDetailsActivity_ViewBinding(MyInfoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run against any view tree that holds these
   * ids.
   */
  @UiThread
  public MyInfoDetailsActivity_ViewBinding(final MyInfoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field in its message, if the id is absent
    // or the view is not of the given class. A layout change therefore shows up at bind time
    // rather than as a later null field.
    target.imPhoto = Utils.findRequiredViewAsType(source, R.id.im_photo, "field 'imPhoto'", CircleImageView.class);
    target.tvCName = Utils.findRequiredViewAsType(source, R.id.tv_CName, "field 'tvCName'", TextView.class);
    // Clickable views are fetched untyped first, so one reference can be cast into the field and
    // also given a listener. The description names the click method too, so a missing id reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.fl_photo, "field 'flPhoto' and method 'onViewClicked'");
    target.flPhoto = Utils.castView(view, R.id.fl_photo, "field 'flPhoto'", FrameLayout.class);
    flPhotoClickTarget = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap does not call onViewClicked twice. The clicked view is passed on, and the
    // activity tells the five sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ed1, "field 'ivEd1' and method 'onViewClicked'");
    target.ivEd1 = Utils.castView(view, R.id.iv_ed1, "field 'ivEd1'", ImageView.class);
    ivEd1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvEthnic = Utils.findRequiredViewAsType(source, R.id.tv_ethnic, "field 'tvEthnic'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCardnum = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'tvCardnum'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ed2, "field 'ivEd2' and method 'onViewClicked'");
    target.ivEd2 = Utils.castView(view, R.id.iv_ed2, "field 'ivEd2'", ImageView.class);
    ivEd2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ed3, "field 'ivEd3' and method 'onViewClicked'");
    target.ivEd3 = Utils.castView(view, R.id.iv_ed3, "field 'ivEd3'", ImageView.class);
    ivEd3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return icon shares onViewClicked with the photo frame and the three edit icons; what
    // each click does is decided inside the activity.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSystolic = Utils.findRequiredViewAsType(source, R.id.tv_systolic, "field 'tvSystolic'", TextView.class);
    target.tvDiastolic = Utils.findRequiredViewAsType(source, R.id.tv_diastolic, "field 'tvDiastolic'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvWaistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tvWaistline'", TextView.class);
    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", NoScrollListView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tvAge1'", TextView.class);
    target.tvArea1 = Utils.findRequiredViewAsType(source, R.id.tv_area1, "field 'tvArea1'", TextView.class);
  }

  /**
   * Releases the activity's view references and the click listeners. CallSuper requires any
   * overriding method to call this one as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInfoDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above trips on any later call even if a
    // step below throws.
    this.target = null;

    target.imPhoto = null;
    target.tvCName = null;
    target.flPhoto = null;
    target.ivEd1 = null;
    target.tvSex = null;
    target.tvEthnic = null;
    target.tvSchool = null;
    target.tvOffice = null;
    target.tvMarried = null;
    target.tvBirth = null;
    target.tvPhone = null;
    target.tvMail = null;
    target.tvCard = null;
    target.tvType = null;
    target.tvCardnum = null;
    target.tvCommunity = null;
    target.tvAddress = null;
    target.tvPlus = null;
    target.ivEd2 = null;
    target.ivEd3 = null;
    target.ivReturn = null;
    target.tvSystolic = null;
    target.tvDiastolic = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvWaistline = null;
    target.tvBlood = null;
    target.lvList = null;
    target.tvName1 = null;
    target.tvSex1 = null;
    target.tvAge1 = null;
    target.tvArea1 = null;

    // Listeners are removed through the stored click targets because the matching activity fields
    // were just set to null. Removing them also drops each listener's captured reference to the
    // activity.
    flPhotoClickTarget.setOnClickListener(null);
    flPhotoClickTarget = null;
    ivEd1ClickTarget.setOnClickListener(null);
    ivEd1ClickTarget = null;
    ivEd2ClickTarget.setOnClickListener(null);
    ivEd2ClickTarget = null;
    ivEd3ClickTarget.setOnClickListener(null);
    ivEd3ClickTarget = null;
    ivReturnClickTarget.setOnClickListener(null);
    ivReturnClickTarget = null;
  }
}
