/*
 * Binds MyInfo2Activity's annotated fields to the views in its layout and sends clicks on the
 * return arrow, the blood type row and the next button to its onViewClicked. The constructor finds
 * each view by id under the root, checks its type, attaches a debouncing listener to the three
 * clickable ones and keeps those views in its own fields. unbind may run only once: it nulls the
 * activity's fields and removes those listeners.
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

public class MyInfo2Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a second unbind call throw.
   */
  private MyInfo2Activity target;

  private View ivReturnClick;
  private View llBloodClick;
  private View butNextClick;

  /**
   * ButterKnife.bind(this) in the activity reaches this constructor with the decor view as root,
   * after setContentView, so the layout's views exist when the lookups run.
   */
  @UiThread
  public MyInfo2Activity_ViewBinding(MyInfo2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfo2Activity_ViewBinding(final MyInfo2Activity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, makes the lookup throw with the field named in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClick = view;
    // Clicks on any debounced view are ignored until a reset posted to the main thread runs, so a
    // double tap on next calls update once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSystolic = Utils.findRequiredViewAsType(source, R.id.et_systolic, "field 'etSystolic'", EditText.class);
    target.etDiastolic = Utils.findRequiredViewAsType(source, R.id.et_diastolic, "field 'etDiastolic'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etWaistline = Utils.findRequiredViewAsType(source, R.id.et_waistline, "field 'etWaistline'", EditText.class);
    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    // The blood row gets both a field and a listener, because the activity opens its picker from
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_blood, "field 'llBlood' and method 'onViewClicked'");
    target.llBlood = Utils.castView(view, R.id.ll_blood, "field 'llBlood'", LinearLayout.class);
    llBloodClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The local copy lets the fields be cleared after this.target is set to null.
    MyInfo2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.etSystolic = null;
    target.etDiastolic = null;
    target.etHeight = null;
    target.etWeight = null;
    target.etWaistline = null;
    target.tvBlood = null;
    target.llBlood = null;
    target.butNext = null;

    // Detaching each listener drops the anonymous object that holds the activity.
    ivReturnClick.setOnClickListener(null);
    ivReturnClick = null;
    llBloodClick.setOnClickListener(null);
    llBloodClick = null;
    butNextClick.setOnClickListener(null);
    butNextClick = null;
  }
}
