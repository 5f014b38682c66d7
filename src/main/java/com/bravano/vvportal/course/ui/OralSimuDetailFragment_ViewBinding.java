/*
 * Connects OralSimuDetailFragment to its layout. The constructor looks up each required view in
 * the source tree, assigns it to the fragment's fields and attaches debounced click listeners that
 * call the fragment's click methods. unbind reverses this by nulling the fragment's view fields
 * and detaching every listener, and it may run only once.
 */
package com.bravano.vvportal.course.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.fudanpress.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OralSimuDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OralSimuDetailFragment target;

  /**
   * These views are held so unbind can detach their listeners; the back view is kept only for
   * that, since the fragment has no field for it.
   */
  private View startView;
  private View historyView;
  private View tryView;
  private View buyView;
  private View backView;

  public OralSimuDetailFragment_ViewBinding(final OralSimuDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.titleView =
        Utils.findRequiredViewAsType(source, R.id.orasimu_detail_title, "field 'titleView'", TextView.class);
    target.bgImgView =
        Utils.findRequiredViewAsType(source, R.id.oralsimu_detail_bg, "field 'bgImgView'", NetworkImageView.class);
    target.curPriceView =
        Utils.findRequiredViewAsType(
            source, R.id.orasimu_detail_detail_cur_price, "field 'curPriceView'", TextView.class);
    target.oriPriceView =
        Utils.findRequiredViewAsType(
            source, R.id.orasimu_detail_detail_ori_price, "field 'oriPriceView'", TextView.class);
    target.detailCommentView =
        Utils.findRequiredViewAsType(
            source, R.id.orasimu_detail_detail_comment, "field 'detailCommentView'", TextView.class);
    // Each button is looked up once, cast to its field type and given a DebouncingOnClickListener,
    // which drops rapid repeat clicks.
    View startButton =
        Utils.findRequiredView(
            source,
            R.id.orasimu_detail_act_button_start,
            "field 'startButton' and method 'onStartClick'");
    target.startButton =
        Utils.castView(
            startButton, R.id.orasimu_detail_act_button_start, "field 'startButton'", TextView.class);
    startView = startButton;
    startButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onStartClick();
          }
        });
    View historyButton =
        Utils.findRequiredView(
            source,
            R.id.orasimu_detail_act_button_history,
            "field 'historyButton' and method 'onHistoryClick'");
    target.historyButton =
        Utils.castView(
            historyButton,
            R.id.orasimu_detail_act_button_history,
            "field 'historyButton'",
            TextView.class);
    historyView = historyButton;
    historyButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onHistoryClick();
          }
        });
    View tryButton =
        Utils.findRequiredView(
            source, R.id.orasimu_detail_act_button_try, "field 'tryButton' and method 'onTryClick'");
    target.tryButton =
        Utils.castView(tryButton, R.id.orasimu_detail_act_button_try, "field 'tryButton'", TextView.class);
    tryView = tryButton;
    tryButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onTryClick();
          }
        });
    View buyButton =
        Utils.findRequiredView(
            source, R.id.orasimu_detail_act_button_buy, "field 'buyButton' and method 'onBuyClick'");
    target.buyButton =
        Utils.castView(buyButton, R.id.orasimu_detail_act_button_buy, "field 'buyButton'", TextView.class);
    buyView = buyButton;
    buyButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onBuyClick();
          }
        });
    // Back gets a click handler but no field on the fragment.
    View back = Utils.findRequiredView(source, R.id.orasimu_detail_back, "method 'onBackClick'");
    backView = back;
    back.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onBackClick();
          }
        });
  }

  @Override
  public void unbind() {
    OralSimuDetailFragment target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once the view is destroyed.
    target.titleView = null;
    target.bgImgView = null;
    target.curPriceView = null;
    target.oriPriceView = null;
    target.detailCommentView = null;
    target.startButton = null;
    target.historyButton = null;
    target.tryButton = null;
    target.buyButton = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous
    // listener classes.
    startView.setOnClickListener(null);
    startView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    tryView.setOnClickListener(null);
    tryView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
