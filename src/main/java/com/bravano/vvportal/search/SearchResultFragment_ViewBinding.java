/*
 * Binds SearchResultFragment in the Butter Knife style. The constructor looks up the scope select
 * panel, the button panel and thirteen scope buttons in the given root view and stores them in the
 * fragment's fields. It sends each button's clicks to onScopeBtnClick through a debouncing
 * listener. Each button view is also kept in its own field here, so unbind can detach its listener
 * later. unbind should be called once, when the views are no longer needed. It nulls the
 * fragment's fields and this object's reference, and a second call throws.
 */
package com.bravano.vvportal.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fudanpress.aIVj1J1.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets this to null, and that is how a
   * repeated unbind is detected.
   */
  private SearchResultFragment target;

  /**
   * The button views are kept here as well as in the fragment, so unbind can still reach them to
   * clear listeners after it has nulled the fragment's fields.
   */
  private View viewScopeButton1;

  private View viewScopeButton4;

  private View viewScopeButton10;

  private View viewScopeButton13;

  private View viewScopeButton23;

  private View viewScopeButton24;

  private View viewScopeButton60;

  private View viewScopeButton21;

  private View viewScopeButton37;

  private View viewScopeButton35;

  private View viewScopeButton39;

  private View viewScopeButton42;

  private View viewScopeButton34;

  /**
   * Runs on the UI thread. A required lookup throws if the id is absent from source, naming the
   * quoted field in the message, so a layout missing any of these ids fails here rather than at
   * first use.
   */
  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    // The panel is stored as a plain View, with no cast.
    target.scopeSelectPanel = Utils.findRequiredView(source, R.id.scope_select_panel, "field 'scopeSelectPanel'");
    target.scopeBtnPanel = Utils.findRequiredViewAsType(source, R.id.scope_btn_panel, "field 'scopeBtnPanel'", ConstraintLayout.class);
    // Each button is looked up once as a View and then cast. The same object fills the fragment
    // field, is kept for unbind, and gets the listener. castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.scope_button_1, "field 'scopeBtn_1' and method 'onScopeBtnClick'");
    target.scopeBtn_1 = Utils.castView(view, R.id.scope_button_1, "field 'scopeBtn_1'", TextView.class);
    viewScopeButton1 = view;
    // The debouncing listener turns rapid repeated taps into one call, so onScopeBtnClick is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every scope button calls this same handler, so the fragment must tell them apart using
        // the clicked view v.
        target.onScopeBtnClick(v);
      }
    });
    // Same steps as scope_button_1: required lookup, TextView cast, field kept for unbind, and a
    // debounced click to the shared handler.
    view = Utils.findRequiredView(source, R.id.scope_button_4, "field 'scopeBtn_4' and method 'onScopeBtnClick'");
    target.scopeBtn_4 = Utils.castView(view, R.id.scope_button_4, "field 'scopeBtn_4'", TextView.class);
    viewScopeButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_10, "field 'scopeBtn_10' and method 'onScopeBtnClick'");
    target.scopeBtn_10 = Utils.castView(view, R.id.scope_button_10, "field 'scopeBtn_10'", TextView.class);
    viewScopeButton10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_13, "field 'scopeBtn_13' and method 'onScopeBtnClick'");
    target.scopeBtn_13 = Utils.castView(view, R.id.scope_button_13, "field 'scopeBtn_13'", TextView.class);
    viewScopeButton13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_23, "field 'scopeBtn_23' and method 'onScopeBtnClick'");
    target.scopeBtn_23 = Utils.castView(view, R.id.scope_button_23, "field 'scopeBtn_23'", TextView.class);
    viewScopeButton23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_24, "field 'scopeBtn_24' and method 'onScopeBtnClick'");
    target.scopeBtn_24 = Utils.castView(view, R.id.scope_button_24, "field 'scopeBtn_24'", TextView.class);
    viewScopeButton24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    // The buttons are bound in this listed order, not numeric order. Each lookup is independent,
    // so the order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.scope_button_60, "field 'scopeBtn_60' and method 'onScopeBtnClick'");
    target.scopeBtn_60 = Utils.castView(view, R.id.scope_button_60, "field 'scopeBtn_60'", TextView.class);
    viewScopeButton60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_21, "field 'scopeBtn_21' and method 'onScopeBtnClick'");
    target.scopeBtn_21 = Utils.castView(view, R.id.scope_button_21, "field 'scopeBtn_21'", TextView.class);
    viewScopeButton21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_37, "field 'scopeBtn_37' and method 'onScopeBtnClick'");
    target.scopeBtn_37 = Utils.castView(view, R.id.scope_button_37, "field 'scopeBtn_37'", TextView.class);
    viewScopeButton37 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_35, "field 'scopeBtn_35' and method 'onScopeBtnClick'");
    target.scopeBtn_35 = Utils.castView(view, R.id.scope_button_35, "field 'scopeBtn_35'", TextView.class);
    viewScopeButton35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_39, "field 'scopeBtn_39' and method 'onScopeBtnClick'");
    target.scopeBtn_39 = Utils.castView(view, R.id.scope_button_39, "field 'scopeBtn_39'", TextView.class);
    viewScopeButton39 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scope_button_42, "field 'scopeBtn_42' and method 'onScopeBtnClick'");
    target.scopeBtn_42 = Utils.castView(view, R.id.scope_button_42, "field 'scopeBtn_42'", TextView.class);
    viewScopeButton42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
    // Last of the thirteen buttons. Adding a button to the layout means adding a matching field,
    // lookup and listener here and a matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.scope_button_34, "field 'scopeBtn_34' and method 'onScopeBtnClick'");
    target.scopeBtn_34 = Utils.castView(view, R.id.scope_button_34, "field 'scopeBtn_34'", TextView.class);
    viewScopeButton34 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScopeBtnClick(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method still clear
    // the fragment's views.
    SearchResultFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views from the old layout, so those
    // views can be collected once the hierarchy is gone.
    target.scopeSelectPanel = null;
    target.scopeBtnPanel = null;
    target.scopeBtn_1 = null;
    target.scopeBtn_4 = null;
    target.scopeBtn_10 = null;
    target.scopeBtn_13 = null;
    target.scopeBtn_23 = null;
    target.scopeBtn_24 = null;
    target.scopeBtn_60 = null;
    target.scopeBtn_21 = null;
    target.scopeBtn_37 = null;
    target.scopeBtn_35 = null;
    target.scopeBtn_39 = null;
    target.scopeBtn_42 = null;
    target.scopeBtn_34 = null;

    // Removing each listener breaks the link from the button back to the fragment, which the
    // anonymous listener holds through the captured target.
    viewScopeButton1.setOnClickListener(null);
    viewScopeButton1 = null;
    viewScopeButton4.setOnClickListener(null);
    viewScopeButton4 = null;
    viewScopeButton10.setOnClickListener(null);
    viewScopeButton10 = null;
    viewScopeButton13.setOnClickListener(null);
    viewScopeButton13 = null;
    viewScopeButton23.setOnClickListener(null);
    viewScopeButton23 = null;
    viewScopeButton24.setOnClickListener(null);
    viewScopeButton24 = null;
    viewScopeButton60.setOnClickListener(null);
    viewScopeButton60 = null;
    viewScopeButton21.setOnClickListener(null);
    viewScopeButton21 = null;
    viewScopeButton37.setOnClickListener(null);
    viewScopeButton37 = null;
    viewScopeButton35.setOnClickListener(null);
    viewScopeButton35 = null;
    viewScopeButton39.setOnClickListener(null);
    viewScopeButton39 = null;
    viewScopeButton42.setOnClickListener(null);
    viewScopeButton42 = null;
    viewScopeButton34.setOnClickListener(null);
    // After this, the binding holds no views and no fragment.
    viewScopeButton34 = null;
  }
}
