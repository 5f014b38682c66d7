/*
 * Fills the detail fragment's view fields from the inflated layout and routes five buttons' clicks
 * to the fragment's handler methods; unbind reverses both steps. Each lookup fails at once with
 * the quoted description if the layout lacks the id or the view has the wrong class. The
 * constructor must run after the layout is inflated. unbind must run exactly once when the view
 * goes away, since a second call throws.
 */
package com.bravano.vvportal.electronictextbook;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.fudanpress.aIVj1J1.R;

/**
 * Binds the e-textbook detail's views and click handlers to its layout (written by hand in
 * ButterKnife's form; no annotation processor runs).
 */
public class ElectronicTextBookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private ElectronicTextBookDetailFragment target;
  /**
   * The clickable views are kept here so that unbind can detach their listeners. changeClassView
   * and backView have no matching field in the fragment.
   */
  private View buyView;
  private View startView;
  private View tryReadView;
  private View changeClassView;
  private View backView;

  public ElectronicTextBookDetailFragment_ViewBinding(final ElectronicTextBookDetailFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing id throws at bind time rather than leaving the field
    // null.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabLayout'", SlidingScaleTabLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", NetworkImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.group_price = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'group_price'", Group.class);
    target.group_buy = Utils.findRequiredViewAsType(source, R.id.group_buy, "field 'group_buy'", Group.class);
    target.ori_price = Utils.findRequiredViewAsType(source, R.id.tv_ori_price, "field 'ori_price'", TextView.class);
    target.cur_price = Utils.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'cur_price'", TextView.class);
    target.group_class = Utils.findRequiredViewAsType(source, R.id.group_class, "field 'group_class'", Group.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    // Found first as a plain View, so the same view becomes the fragment's buyButton and also gets
    // the click listener.
    View buyView = Utils.findRequiredView(source, R.id.btn_buy, "field 'buyButton' and method 'onBuyClick'");
    target.buyButton = Utils.castView(buyView, R.id.btn_buy, "field 'buyButton'", Button.class);
    this.buyView = buyView;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables them.
    // That flag is shared by every debouncing listener, so a double tap here starts only one
    // purchase.
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    View startView = Utils.findRequiredView(source, R.id.btn_start, "field 'startButton' and method 'onStartClick'");
    target.startButton = Utils.castView(startView, R.id.btn_start, "field 'startButton'", Button.class);
    this.startView = startView;
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClick();
      }
    });
    View tryReadView = Utils.findRequiredView(source, R.id.btn_try_read, "field 'tryReadButton' and method 'onTryReadClick'");
    target.tryReadButton = Utils.castView(tryReadView, R.id.btn_try_read, "field 'tryReadButton'", Button.class);
    this.tryReadView = tryReadView;
    tryReadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryReadClick();
      }
    });
    // The change-class button only gets a click handler; the fragment keeps no field for it.
    View changeClassView = Utils.findRequiredView(source, R.id.btn_change_class, "method 'changeClassClick'");
    this.changeClassView = changeClassView;
    changeClassView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeClassClick();
      }
    });
    View backView = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // fragment.
    ElectronicTextBookDetailFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the old view hierarchy be collected once the fragment's view
    // is destroyed.
    target.vp = null;
    target.tabLayout = null;
    target.cover = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.group_price = null;
    target.group_buy = null;
    target.ori_price = null;
    target.cur_price = null;
    target.group_class = null;
    target.class_name = null;
    target.buyButton = null;
    target.startButton = null;
    target.tryReadButton = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    buyView.setOnClickListener(null);
    buyView = null;
    startView.setOnClickListener(null);
    startView = null;
    tryReadView.setOnClickListener(null);
    tryReadView = null;
    changeClassView.setOnClickListener(null);
    changeClassView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
