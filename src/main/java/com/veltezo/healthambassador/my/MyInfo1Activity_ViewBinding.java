/*
 * Binds the views of MyInfo1Activity's layout into the activity's fields and routes clicks on
 * seven of them to the activity's onViewClicked handler. The constructor looks up each view by
 * resource id under the given root and casts it to the widget type of its field. For each
 * clickable view it also keeps the view in a private field of this class. unbind may be called
 * only once: it nulls the activity's view fields and then detaches the click listeners through
 * those kept references, so no bound view still reaches the activity afterwards.
 */
package com.veltezo.healthambassador.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltezo.healthambassador.R;

public class MyInfo1Activity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value here is how a second unbind call is detected.
   */
  private MyInfo1Activity target;

  /**
   * Each Click field holds the raw view that received a listener. It is kept apart from the
   * activity's typed field so unbind can still detach the listener after the activity's fields are
   * nulled.
   */
  private View ivReturnClick;
  private View llSexClick;
  private View llMarriedClick;
  private View llBirthClick;
  private View llCardClick;
  private View llCommunityClick;
  private View butNextClick;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs or the required lookups throw.
   */
  @UiThread
  public MyInfo1Activity_ViewBinding(MyInfo1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfo1Activity_ViewBinding(final MyInfo1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string is used
    // in that error message and names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field description if
    // the layout holds a different widget type.
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClick = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same onViewClicked, which tells the views apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that need a
    // field but no listener.
    target.etCName = Utils.findRequiredViewAsType(source, R.id.et_CName, "field 'etCName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEthnic = Utils.findRequiredViewAsType(source, R.id.et_ethnic, "field 'etEthnic'", EditText.class);
    target.llEthnic = Utils.findRequiredViewAsType(source, R.id.ll_ethnic, "field 'llEthnic'", LinearLayout.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    target.etOffice = Utils.findRequiredViewAsType(source, R.id.et_office, "field 'etOffice'", EditText.class);
    target.llOffice = Utils.findRequiredViewAsType(source, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
    target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_married, "field 'llMarried' and method 'onViewClicked'");
    target.llMarried = Utils.castView(view, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    llMarriedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birth, "field 'llBirth' and method 'onViewClicked'");
    target.llBirth = Utils.castView(view, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    llBirthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    llCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_community, "field 'llCommunity' and method 'onViewClicked'");
    target.llCommunity = Utils.castView(view, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    llCommunityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPlus = Utils.findRequiredViewAsType(source, R.id.et_plus, "field 'etPlus'", EditText.class);
    // The next button is bound last; like the others, its listener is active as soon as this
    // constructor returns.
    view = Utils.findRequiredView(source, R.id.but_next, "field 'butNext' and method 'onViewClicked'");
    target.butNext = Utils.castView(view, R.id.but_next, "field 'butNext'", Button.class);
    butNextClick = view;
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
    // Reads the target into a local before nulling the field so the lines below can still clear
    // the activity's view fields.
    MyInfo1Activity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.etCName = null;
    target.tvSex = null;
    target.llSex = null;
    target.etEthnic = null;
    target.llEthnic = null;
    target.etSchool = null;
    target.llSchool = null;
    target.etOffice = null;
    target.llOffice = null;
    target.tvMarried = null;
    target.llMarried = null;
    target.tvBirth = null;
    target.llBirth = null;
    target.etPhone = null;
    target.etMail = null;
    target.tvCard = null;
    target.llCard = null;
    target.etCard = null;
    target.tvCommunity = null;
    target.llCommunity = null;
    target.etAddress = null;
    target.etPlus = null;
    target.butNext = null;

    // Setting the listener to null drops the anonymous listener, which holds the activity; the
    // kept view reference is then nulled as well.
    ivReturnClick.setOnClickListener(null);
    ivReturnClick = null;
    llSexClick.setOnClickListener(null);
    llSexClick = null;
    llMarriedClick.setOnClickListener(null);
    llMarriedClick = null;
    llBirthClick.setOnClickListener(null);
    llBirthClick = null;
    llCardClick.setOnClickListener(null);
    llCardClick = null;
    llCommunityClick.setOnClickListener(null);
    llCommunityClick = null;
    butNextClick.setOnClickListener(null);
    butNextClick = null;
  }
}
