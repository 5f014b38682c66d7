/*
 * Binds the three views of BannerResourceDownloadHolder by id and attaches a debounced click
 * listener to the "more" view, which calls the holder's onMoreClick. unbind nulls the fields,
 * removes the listener and drops the stored view. The first unbind nulls target, so a second
 * unbind throws IllegalStateException.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.app.R;

public class BannerResourceDownloadHolder_ViewBinding implements Unbinder {
  private BannerResourceDownloadHolder target;

  /**
   * Kept only so that unbind can detach the listener it set.
   */
  private View moreView;

  public BannerResourceDownloadHolder_ViewBinding(final BannerResourceDownloadHolder target,
      View source) {
    this.target = target;

    View view;
    target.resourceDownloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_resource_download_title, "field 'resourceDownloadTitle'", TextView.class);
    target.downloadListView = Utils.findRequiredViewAsType(source, R.id.rv_resource_download_list, "field 'downloadListView'", RecyclerView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_resource_doenload_subtitle, "field 'subTitle'", TextView.class);
    // The "more" view is required as well: a layout without it fails here even though no field
    // holds it.
    view = Utils.findRequiredView(source, R.id.tv_resource_download_more, "method 'onMoreClick'");
    moreView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a quick double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    BannerResourceDownloadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resourceDownloadTitle = null;
    target.downloadListView = null;
    target.subTitle = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
