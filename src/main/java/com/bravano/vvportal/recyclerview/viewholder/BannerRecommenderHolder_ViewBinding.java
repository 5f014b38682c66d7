/*
 * Binds the three views of BannerRecommenderHolder. The constructor looks up the card container,
 * the title bar and the list by id and writes them into the holder's fields, and unbind nulls
 * those fields again. The target is nulled on the first unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudanpress.app.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.bravano.vvportal.customview.ChannelTitleBar;

public class BannerRecommenderHolder_ViewBinding implements Unbinder {
  private BannerRecommenderHolder target;

  public BannerRecommenderHolder_ViewBinding(BannerRecommenderHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes binding fail when
    // the holder is built rather than later in bind.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_rl_recommend, "field 'cardLayout'", RConstraintLayout.class);
    target.channelTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_banner_recommend, "field 'channelTitleBar'", ChannelTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_banner_recommend, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BannerRecommenderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.channelTitleBar = null;
    target.recyclerView = null;
  }
}
