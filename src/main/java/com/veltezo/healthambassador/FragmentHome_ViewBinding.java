/*
 * Looks up each FragmentHome view by id inside the given root and stores it in the fragment's
 * field. For the fifteen clickable views it also keeps its own reference and sets a debouncing
 * click listener that forwards to target.onViewClicked. The constructor needs the fragment's view
 * to exist already. unbind nulls the fragment's fields, then clears each listener through the
 * references kept here. A second unbind throws because target is already null.
 */
package com.veltezo.healthambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

/**
 * Binds the views of FragmentHome to its @BindView fields and sends clicks on its @OnClick views to
 * the annotated methods; unbind reverses both.
 */
public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind sets it to null first, which is how a repeat call is
   * detected.
   */
  private FragmentHome target;

  /**
   * Each of the fifteen View fields holds a clickable view, so unbind can remove its listener
   * after the fragment's own fields are already null.
   */
  private View imaHoblueView;

  private View imaHoscanView;

  private View ivDoclineView;

  private View ivDocfaView;

  private View ivDatainputView;

  private View ivDatareportView;

  private View ll5View;

  private View ll6View;

  private View ll7View;

  private View ll8View;

  private View llHotabdocView;

  private View llHotabaskView;

  private View llHotabremView;

  private View llHotabelcView;

  private View docguideView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // LinearLayout; the quoted description only goes into those exception messages.
    view = Utils.findRequiredView(source, R.id.ll_hotabdoc, "field 'llHotabdoc' and method 'onViewClicked'");
    target.llHotabdoc = Utils.castView(view, R.id.ll_hotabdoc, "field 'llHotabdoc'", LinearLayout.class);
    llHotabdocView = view;
    // The debouncing listener drops a click that comes before the main thread has run the
    // re-enable posted by the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen views share this one method, so onViewClicked must tell them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotabask, "field 'llHotabask' and method 'onViewClicked'");
    target.llHotabask = Utils.castView(view, R.id.ll_hotabask, "field 'llHotabask'", LinearLayout.class);
    llHotabaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotabrem, "field 'llHotabrem' and method 'onViewClicked'");
    target.llHotabrem = Utils.castView(view, R.id.ll_hotabrem, "field 'llHotabrem'", LinearLayout.class);
    llHotabremView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotabelc, "field 'llHotabelc' and method 'onViewClicked'");
    target.llHotabelc = Utils.castView(view, R.id.ll_hotabelc, "field 'llHotabelc'", LinearLayout.class);
    llHotabelcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are cast directly and need no stored reference, since unbind
    // only clears their field.
    target.tvHealthState = Utils.findRequiredViewAsType(source, R.id.tv_health_state, "field 'tvHealthState'", TextView.class);
    // gv is a NoScrollGridView; no item click handling is bound here, so any such handling must be
    // set by the fragment itself.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_docline, "field 'ivDocline' and method 'onViewClicked'");
    target.ivDocline = Utils.castView(view, R.id.iv_docline, "field 'ivDocline'", ImageView.class);
    ivDoclineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_docfa, "field 'ivDocfa' and method 'onViewClicked'");
    target.ivDocfa = Utils.castView(view, R.id.iv_docfa, "field 'ivDocfa'", ImageView.class);
    ivDocfaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_datainput, "field 'ivDatainput' and method 'onViewClicked'");
    target.ivDatainput = Utils.castView(view, R.id.iv_datainput, "field 'ivDatainput'", ImageView.class);
    ivDatainputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_datareport, "field 'ivDatareport' and method 'onViewClicked'");
    target.ivDatareport = Utils.castView(view, R.id.iv_datareport, "field 'ivDatareport'", ImageView.class);
    ivDatareportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_5 to ll_8 are cast to LinearLayout like the four blocks at the top, while the blocks
    // between them cast to ImageView.
    view = Utils.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onViewClicked'");
    target.ll5 = Utils.castView(view, R.id.ll_5, "field 'll5'", LinearLayout.class);
    ll5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_6, "field 'll6' and method 'onViewClicked'");
    target.ll6 = Utils.castView(view, R.id.ll_6, "field 'll6'", LinearLayout.class);
    ll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7, "field 'll7' and method 'onViewClicked'");
    target.ll7 = Utils.castView(view, R.id.ll_7, "field 'll7'", LinearLayout.class);
    ll7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_8, "field 'll8' and method 'onViewClicked'");
    target.ll8 = Utils.castView(view, R.id.ll_8, "field 'll8'", LinearLayout.class);
    ll8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ima_hoscan, "field 'imaHoscan' and method 'onViewClicked'");
    target.imaHoscan = Utils.castView(view, R.id.ima_hoscan, "field 'imaHoscan'", ImageView.class);
    imaHoscanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing or wrongly typed view throws at that point in the constructor, and views bound in
    // earlier blocks stay set with their listeners attached.
    view = Utils.findRequiredView(source, R.id.ima_hoblue, "field 'imaHoblue' and method 'onViewClicked'");
    target.imaHoblue = Utils.castView(view, R.id.ima_hoblue, "field 'imaHoblue'", ImageView.class);
    imaHoblueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rpHome = Utils.findRequiredViewAsType(source, R.id.rp_home, "field 'rpHome'", RollPagerView.class);
    // docguide is the last binding; once the constructor returns, every field that unbind touches
    // is non-null.
    view = Utils.findRequiredView(source, R.id.docguide, "field 'docguide' and method 'onViewClicked'");
    target.docguide = Utils.castView(view, R.id.docguide, "field 'docguide'", ImageView.class);
    docguideView = view;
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
    FragmentHome target = this.target;
    // target is copied into a local before this.target is cleared, so the fields can still be
    // nulled afterwards. Clearing it first also leaves the binder marked as cleared even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; fragment code that runs later must not read
    // them.
    target.llHotabdoc = null;
    target.llHotabask = null;
    target.llHotabrem = null;
    target.llHotabelc = null;
    target.tvHealthState = null;
    target.gv = null;
    target.ivDocline = null;
    target.ivDocfa = null;
    target.ivDatainput = null;
    target.ivDatareport = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.ll8 = null;
    target.imaHoscan = null;
    target.imaHoblue = null;
    target.rpHome = null;
    target.docguide = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment through its captured target. The clearing order differs from the binding order, but
    // each pair is independent, so the order has no effect.
    imaHoblueView.setOnClickListener(null);
    imaHoblueView = null;
    imaHoscanView.setOnClickListener(null);
    imaHoscanView = null;
    ivDoclineView.setOnClickListener(null);
    ivDoclineView = null;
    ivDocfaView.setOnClickListener(null);
    ivDocfaView = null;
    ivDatainputView.setOnClickListener(null);
    ivDatainputView = null;
    ivDatareportView.setOnClickListener(null);
    ivDatareportView = null;
    ll5View.setOnClickListener(null);
    ll5View = null;
    ll6View.setOnClickListener(null);
    ll6View = null;
    ll7View.setOnClickListener(null);
    ll7View = null;
    ll8View.setOnClickListener(null);
    ll8View = null;
    llHotabdocView.setOnClickListener(null);
    llHotabdocView = null;
    llHotabaskView.setOnClickListener(null);
    llHotabaskView = null;
    llHotabremView.setOnClickListener(null);
    llHotabremView = null;
    llHotabelcView.setOnClickListener(null);
    llHotabelcView = null;
    docguideView.setOnClickListener(null);
    docguideView = null;
  }
}
