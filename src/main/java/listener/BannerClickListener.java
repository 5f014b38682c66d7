/*
 * Receives the banner or category entry the user tapped.
 */
package listener;

import model.BannerItem;

public interface BannerClickListener {
    void onBannerClick(BannerItem item);
}
