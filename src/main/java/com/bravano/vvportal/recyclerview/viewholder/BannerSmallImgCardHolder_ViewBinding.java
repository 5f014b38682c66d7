/*
 * A Butterknife binding that fills three view fields of a BannerSmallImgCardHolder from its
 * inflated layout, and clears them again on unbind. The constructor does all of the binding, so
 * the holder's fields can be used as soon as it returns. After unbind the binding cannot be used
 * again.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudanpress.app.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.bravano.vvportal.customview.ChannelTitleBar;

/**
 * Binds the title bar, the card container and the card layout.
 */
public class BannerSmallImgCardHolder_ViewBinding implements Unbinder {
  private BannerSmallImgCardHolder target;

  public BannerSmallImgCardHolder_ViewBinding(BannerSmallImgCardHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type. The quoted field
    // name goes into that error message.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb_banner_card_list, "field 'ctb'", ChannelTitleBar.class);
    target.containerItem = Utils.findRequiredViewAsType(source, R.id.container_item, "field 'containerItem'", ViewGroup.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_l_small_img_card, "field 'cardLayout'", RConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BannerSmallImgCardHolder target = this.target;
    // A second call to unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding no longer holds the
    // holder.
    this.target = null;

    target.ctb = null;
    target.containerItem = null;
    target.cardLayout = null;
  }
}
