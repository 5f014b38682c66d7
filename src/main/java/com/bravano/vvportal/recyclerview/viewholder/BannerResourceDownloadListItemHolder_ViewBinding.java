/*
 * Binds the title view of BannerResourceDownloadListItemHolder and routes taps on the row's
 * button, through a debounced listener, to onItemClick. unbind nulls the field, removes the
 * listener and drops the button. The first unbind nulls target, so a second unbind throws
 * IllegalStateException.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.app.R;

public class BannerResourceDownloadListItemHolder_ViewBinding implements Unbinder {
  private BannerResourceDownloadListItemHolder target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View itemButton;

  public BannerResourceDownloadListItemHolder_ViewBinding(
      final BannerResourceDownloadListItemHolder target, View source) {
    this.target = target;

    View view;
    target.itemTitleView = Utils.findRequiredViewAsType(source, R.id.tv_resource_download_item_title, "field 'itemTitleView'", TextView.class);
    // The button is required: a row layout without this id fails when the holder is built.
    view = Utils.findRequiredView(source, R.id.btn_resource_download_list_item, "method 'onItemClick'");
    itemButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    BannerResourceDownloadListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleView = null;

    itemButton.setOnClickListener(null);
    itemButton = null;
  }
}
