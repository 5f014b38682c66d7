/*
 * Drives one RecyclerView in one of three modes fixed at construction: category banners
 * (isChannelBanner), channel entries (isChannelList) or series entries. Only the lists of the
 * chosen mode are stored and the others stay null, which is why getItemCount and onBindViewHolder
 * check for null. In banner mode the row view type comes from the app configuration and selects an
 * image grid, a list or an empty holder. In the other two modes every row is a NormalBannerHolder
 * bound with either a channel or a series item plus its title.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BannerItem;
import model.BookBlock;
import model.BookItem;
import entity.ChannelItem;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.recyclerview.viewholder.CategoryImgHolder;
import com.bravano.vvportal.recyclerview.viewholder.CategoryListHolder;
import com.bravano.vvportal.recyclerview.viewholder.ChannelNoneHolder;
import com.bravano.vvportal.recyclerview.viewholder.NormalBannerHolder;

import java.util.ArrayList;

import ui.ClickListener;
import listener.BannerClickListener;
import listener.BookSetAction;
import listener.ItemEventListener;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final ClickListener displayHelper;
    private ArrayList<BookItem> seriesItems;
    private ArrayList<ChannelItem> channelItems;
    private BookBlock courseInfo;
    private ArrayList<String> titles;
    private final BookSetAction categoryListener;
    private final BannerClickListener bannerListener;
    private final ItemEventListener itemListener;
    private final boolean showTitle;
    private final boolean isChannelBanner;
    private final boolean isChannelList;
    private ArrayList<BannerItem> bannerItems;
    private int gridSpan;

    public ChannelAdapter(Context context, BookBlock courseInfo, ArrayList<BookItem> seriesItems, ArrayList<String> titles,
                          ArrayList<BannerItem> bannerItems, ArrayList<ChannelItem> channelItems, boolean isChannelList,
                          ItemEventListener itemListener, BannerClickListener bannerListener, BookSetAction categoryListener,
                          boolean showTitle, boolean isChannelBanner, ClickListener displayHelper, int gridSpan) {
        this.gridSpan = gridSpan;
        this.courseInfo = courseInfo;
        this.displayHelper = displayHelper;
        this.itemListener = itemListener;
        this.bannerListener = bannerListener;
        this.categoryListener = categoryListener;
        this.showTitle = showTitle;
        this.isChannelBanner = isChannelBanner;
        this.inflater = LayoutInflater.from(context);
        this.isChannelList = isChannelList;

        // Banner mode takes precedence: when isChannelBanner is true the channel, series and title
        // arguments are ignored even if given, and titles stays null.
        if (isChannelBanner) {
            if (bannerItems == null) {
                this.bannerItems = new ArrayList();
            } else {
                this.bannerItems = bannerItems;
            }
        } else {
            if (isChannelList) {
                if (channelItems == null) {
                    this.channelItems = new ArrayList();
                } else {
                    this.channelItems = channelItems;
                }
            } else {
                if (seriesItems == null) {
                    this.seriesItems = new ArrayList();
                } else {
                    this.seriesItems = seriesItems;
                }
            }
            // titles is read at the same position as the item list in onBindViewHolder, so it must
            // hold at least as many entries as the list in use or binding throws
            // IndexOutOfBoundsException.
            if (titles == null) {
                this.titles = new ArrayList();
            } else {
                this.titles = titles;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same precedence as the constructor: banner first, then channel,
        // then series.
        if (this.isChannelBanner) {
            return this.bannerItems != null ? this.bannerItems.size() : 0;
        }
        if (this.isChannelList) {
            return this.channelItems != null ? this.channelItems.size() : 0;
        }
        return this.seriesItems != null ? this.seriesItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every banner row gets the same type, the configured categoryStyle. Outside banner mode
        // -1 is returned, which onCreateViewHolder does not consult there; in banner mode with no
        // banners the count is 0, so no view is requested.
        if (this.isChannelBanner && this.bannerItems != null && !this.bannerItems.isEmpty()) {
            return BaseApplication.instance.appConfig.categoryStyle;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerItem bannerItem;
        // Only NormalBannerHolder is created outside banner mode, so this branch handles channel
        // and series rows; the item of the kind not in use is passed as null.
        if (holder instanceof NormalBannerHolder) {
            BookItem seriesData = null;
            ChannelItem channelData = null;
            String title = null;
            if (this.isChannelList) {
                if (this.channelItems == null || this.titles == null) {
                    return;
                }
                channelData = this.channelItems.get(position);
                title = this.titles.get(position);
            } else {
                if (this.seriesItems == null || this.titles == null) {
                    return;
                }
                seriesData = this.seriesItems.get(position);
                title = this.titles.get(position);
            }
            NormalBannerHolder bannerHolder = (NormalBannerHolder) holder;
            bannerHolder.bind(position, this.courseInfo, seriesData, title, channelData);
        } else if (holder instanceof CategoryImgHolder) {
            if (this.bannerItems != null) {
                bannerItem = this.bannerItems.get(position);
                CategoryImgHolder categoryHolder = (CategoryImgHolder) holder;
                categoryHolder.bind(position, bannerItem, this.courseInfo);
            }
        } else if (holder instanceof CategoryListHolder && this.bannerItems != null) {
            bannerItem = this.bannerItems.get(position);
            CategoryListHolder listHolder = (CategoryListHolder) holder;
            listHolder.bind(bannerItem, this.courseInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (this.isChannelBanner) {
            // Example: with categoryStyle 2 each row inflates holder_category_img as a
            // CategoryImgHolder, 1 gives holder_category_list as a CategoryListHolder, and any
            // other value falls to the empty ChannelNoneHolder.
            if (viewType == 2) {
                view = this.inflater.inflate(R.layout.holder_category_img, parent, false);
                holder = new CategoryImgHolder(view, this.displayHelper, this.bannerListener);
            } else if (viewType == 1) {
                view = this.inflater.inflate(R.layout.holder_category_list, parent, false);
                holder = new CategoryListHolder(view, this.inflater, this.categoryListener);
            } else {
                view = this.inflater.inflate(R.layout.holder_channel_none, parent, false);
                holder = new ChannelNoneHolder(view);
            }
        } else {
            // Outside banner mode viewType is ignored and every row uses the normal banner layout.
            view = this.inflater.inflate(R.layout.item_normal_banner, parent, false);
            holder = new NormalBannerHolder(view, this.showTitle, this.itemListener, this.displayHelper, this.gridSpan, this.isChannelList);
        }
        return holder;
    }
}
