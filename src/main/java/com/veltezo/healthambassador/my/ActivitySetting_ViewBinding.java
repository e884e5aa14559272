/*
 * Connects ActivitySetting to its layout. The constructor finds each view by id in the given root
 * and stores it in the activity's field. For 17 of these views it also installs a click listener
 * that forwards to the activity's single onViewClicked(View). The four Switch views (stApply,
 * stNew, stUnusual, stDND) are wired by click, not by checked-change, so their handler runs only
 * on user taps. Views with listeners are also held in this object's View fields so unbind can
 * clear them. unbind may run only once, and it leaves the activity's view fields null.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

/**
 * Binds the views of ActivitySetting to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the start of unbind relies on it.
   */
  private ActivitySetting target;

  /**
   * Plain View references to each clickable view, so unbind can detach listeners without depending
   * on the activity's typed fields.
   */
  private View imBackView;

  private View llMobileView;

  private View llPasswordView;

  private View llUpdateView;

  private View llAddressView;

  private View llCleanView;

  private View llChangeView;

  private View btnLogoutView;

  private View llCompanyView;

  private View llAgreementView;

  private View llHelpView;

  private View llContactView;

  private View llRepairView;

  private View stNewView;

  private View stApplyView;

  private View stUnusualView;

  private View stDNDView;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Searches the whole window's decor view; setContentView must have run first or every required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if R.id.im_back is
    // missing from source; castView throws the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For a Switch, a tap toggles the checked state first and then calls this listener, so
    // onViewClicked reads the new state through isChecked. Calling setChecked from code does not
    // reach it.
    view = Utils.findRequiredView(source, R.id.st_apply, "field 'stApply' and method 'onViewClicked'");
    target.stApply = Utils.castView(view, R.id.st_apply, "field 'stApply'", Switch.class);
    stApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each Switch gets its own listener instance, but all four land in the same handler, which has
    // to branch on p0.getId().
    view = Utils.findRequiredView(source, R.id.st_new, "field 'stNew' and method 'onViewClicked'");
    target.stNew = Utils.castView(view, R.id.st_new, "field 'stNew'", Switch.class);
    stNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_unusual, "field 'stUnusual' and method 'onViewClicked'");
    target.stUnusual = Utils.castView(view, R.id.st_unusual, "field 'stUnusual'", Switch.class);
    stUnusualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_DND, "field 'stDND' and method 'onViewClicked'");
    target.stDND = Utils.castView(view, R.id.st_DND, "field 'stDND'", Switch.class);
    stDNDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ll... rows are clickable containers. A tap on a row that its children do not consume
    // reaches onViewClicked with the row itself as p0.
    view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'llMobile' and method 'onViewClicked'");
    target.llMobile = Utils.castView(view, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    llMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    llChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button shares the debounced listener, so repeat taps arriving while the first is
    // being handled are dropped.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle and tvVersion are display-only and get no listener, which is why this object has no
    // View field for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    llAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onViewClicked'");
    target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup above throws, the constructor fails part-way, and the fields already set on
    // the activity stay assigned.
    view = Utils.findRequiredView(source, R.id.ll_repair, "field 'llRepair' and method 'onViewClicked'");
    target.llRepair = Utils.castView(view, R.id.ll_repair, "field 'llRepair'", LinearLayout.class);
    llRepairView = view;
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
    ActivitySetting target = this.target;
    // A second call finds target null and throws, instead of calling setOnClickListener on view
    // fields that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all 19 view fields releases the activity's hold on the view tree; anything in the
    // activity that touches them after unbind gets null.
    target.imBack = null;
    target.stApply = null;
    target.stNew = null;
    target.stUnusual = null;
    target.stDND = null;
    target.llMobile = null;
    target.llPassword = null;
    target.llUpdate = null;
    target.llAddress = null;
    target.llClean = null;
    target.llChange = null;
    target.btnLogout = null;
    target.tvTitle = null;
    target.tvVersion = null;
    target.llCompany = null;
    target.llAgreement = null;
    target.llHelp = null;
    target.llContact = null;
    target.llRepair = null;

    // Each listener holds the activity through the captured target, so each one is removed here;
    // the order of the removals has no effect.
    imBackView.setOnClickListener(null);
    imBackView = null;
    llMobileView.setOnClickListener(null);
    llMobileView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
    llRepairView.setOnClickListener(null);
    llRepairView = null;
    stNewView.setOnClickListener(null);
    stNewView = null;
    stApplyView.setOnClickListener(null);
    stApplyView = null;
    stUnusualView.setOnClickListener(null);
    stUnusualView = null;
    stDNDView.setOnClickListener(null);
    stDNDView = null;
  }
}
