/*
 * Connects EditLinkManActivity's annotated fields and click handler to the views of a layout, and
 * later undoes that. The constructor looks up each required view by id under the source view,
 * casts it to the field's type and stores it on the target. The four clickable views also get a
 * debouncing listener that forwards to onViewClicked, and they are kept in fields so that unbind
 * can detach them. unbind can succeed once: it clears the target reference, nulls every bound
 * field and removes the listeners.
 */
package com.veltezo.healthambassador.control;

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

public class EditLinkManActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private EditLinkManActivity target;

  private View ivReturnView;
  private View btnView;
  private View ivDeleteView;
  private View llSexView;

  @UiThread
  public EditLinkManActivity_ViewBinding(EditLinkManActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLinkManActivity_ViewBinding(final EditLinkManActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing or wrongly typed view reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // which limits double taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler only need a typed lookup, not a stored View reference.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMan = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'etMan'", TextView.class);
    target.etContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'etContract'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCall = Utils.findRequiredViewAsType(source, R.id.et_call, "field 'etCall'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditLinkManActivity target = this.target;
    // Guards against a second call; the target field is cleared right after, so this check holds
    // on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.etName = null;
    target.etMan = null;
    target.etContract = null;
    target.etPhone = null;
    target.etCall = null;
    target.etMail = null;
    target.etAddress = null;
    target.btn = null;
    target.ivDelete = null;
    target.llSex = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold callbacks into
    // the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
  }
}
