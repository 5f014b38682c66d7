/*
 * Drives a RecyclerView of home-page blocks. Each block's style, after the optional
 * channelStyleList remap, picks the holder type. Four styles get banner holders that bind the
 * block directly. Every other style, known or not, uses a BookSetHolder, which is filled with a
 * nested list adapter and a layout manager picked by the same remapped style. Subclasses fill
 * bookBlocks and may set the channel listeners, which holders and adapters capture when they are
 * made.
 */
package bookset;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.datasource.bean.NewsItem;
import com.bravano.vvportal.recyclerview.viewholder.BannerRecRankListHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerRecommenderHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerResourceDownloadHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerSmallImgCardHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookSetHolder;
import com.bravano.vvportal.recyclerview.viewholder.CategoryHolder;
import com.fudanpress.aIVj1J1.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BannerNewsAdapter;
import app.adapter.BannerSliderAdapter;
import app.adapter.CategoryAdapter;
import app.adapter.ChannelAdapter;
import app.adapter.CourseBannerAdapter;
import app.adapter.MicroItemAdapter;
import listener.BannerClickListener;
import listener.BookSetAction;
import listener.BookSetListener;
import listener.BookSetOptions;
import listener.ChannelCallback;
import listener.ItemEventListener;
import model.BannerItem;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;

/**
 * The blocks of a channel's home page, one row each, made by each block's style. channelStyleList
 * can map a block's style to the style it is shown in. The list adapter made for a block is kept
 * in blockCache, so rebinding the block reuses it.
 */
public abstract class BaseBookSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Style numbers as a block carries them; recommend, rank list, small image card and resource
     * download get their own holders, and the rest share BookSetHolder.
     */
    public static final int STYLE_SLIDER = 1;
    public static final int STYLE_RECOMMEND = 2;
    public static final int STYLE_RANK_LIST = 3;
    public static final int STYLE_SMALL_IMG_CARD = 4;
    public static final int STYLE_RESOURCE_DOWNLOAD = 5;
    public static final int STYLE_NEWS = 6;
    public static final int STYLE_CHANNEL = 7;
    public static final int STYLE_CATEGORY = 8;
    public static final int STYLE_MICRO = 9;
    public static final int STYLE_COURSE = 10;

    /**
     * Rows in display order; position n shows bookBlocks.get(n).
     */
    protected final ArrayList<BookBlock> bookBlocks = new ArrayList<>();
    /**
     * Nested adapters per block. A block that maps to no adapter is never stored, so each bind
     * asks createBlockAdapter again. Lookups rely on BookBlock's equals and hashCode.
     */
    protected final HashMap<BookBlock, RecyclerView.Adapter<?>> blockCache = new HashMap<>();

    private final Activity activity;
    private final ItemEventListener itemEventListener;
    private final BookSetListener listener;
    private final BannerClickListener viewAllListener;
    /**
     * Maps a block style to the style it is drawn with; when null, each block keeps its own style.
     */
    private final SparseIntArray channelStyleList;
    private BookSetAction action;
    private ChannelCallback channelCallback;
    private BookSetHolder.ViewHolderCallback viewHolderCallback;

    public BaseBookSetAdapter(LifecycleOwner lifecycleOwner, Activity activity, BookSetOptions options,
                              ItemEventListener itemEventListener, BookSetListener listener, BannerClickListener viewAllListener,
                              SparseIntArray channelStyleList, int channelId, int groupId, String channelIdentifier,
                              String channelName, boolean isSubChannel) {
        this.activity = activity;
        this.itemEventListener = itemEventListener;
        this.listener = listener;
        this.viewAllListener = viewAllListener;
        this.channelStyleList = channelStyleList;
        // The activity serves as the default action when it implements BookSetAction;
        // setChannelListeners can replace it.
        if (activity instanceof BookSetAction) {
            this.action = (BookSetAction) activity;
        }
    }

    /**
     * Call this before rows are created. Recommend holders and slider and channel adapters take
     * action and channelCallback when they are made, and adapters already in blockCache keep the
     * values they had.
     */
    protected void setChannelListeners(BookSetAction action, ChannelCallback channelCallback) {
        this.action = action;
        this.channelCallback = channelCallback;
    }

    protected void setViewHolderCallback(BookSetHolder.ViewHolderCallback viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
    }

    @Override
    public int getItemCount() {
        return bookBlocks.size();
    }

    @Override
    public int getItemViewType(int position) {
        int style = bookBlocks.get(position).style;
        // get(style, style) returns the mapped style, or the style itself when it has no mapping;
        // e.g. a map of 6 to 1 draws a news block as a slider, so its adapter is built from the
        // first group's books, not from news items.
        return channelStyleList == null ? style : channelStyleList.get(style, style);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // viewType is already the remapped style, so a remapped block gets the holder of its
        // target style.
        switch (viewType) {
            case STYLE_RECOMMEND:
                return new BannerRecommenderHolder(inflater.inflate(R.layout.holder_banner_recommend, parent, false), null, channelCallback, action);
            case STYLE_RANK_LIST:
                return new BannerRecRankListHolder(inflater.inflate(R.layout.holder_banner_rec_rank_list, parent, false));
            case STYLE_SMALL_IMG_CARD:
                return new BannerSmallImgCardHolder(inflater.inflate(R.layout.holder_banner_small_img_card, parent, false));
            case STYLE_RESOURCE_DOWNLOAD:
                return new BannerResourceDownloadHolder(inflater.inflate(R.layout.holder_banner_resource_download, parent, false));
            // Slider, news, channel, category, micro, course and any unknown style all land here.
            default:
                return new BookSetHolder(inflater.inflate(R.layout.holder_book_set, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookBlock block = bookBlocks.get(position);
        if (holder instanceof BannerRecommenderHolder) {
            ((BannerRecommenderHolder) holder).bind(block);
        } else if (holder instanceof BannerRecRankListHolder) {
            ((BannerRecRankListHolder) holder).bind(position, block);
        } else if (holder instanceof BannerSmallImgCardHolder) {
            ((BannerSmallImgCardHolder) holder).bind(position, block);
        } else if (holder instanceof BannerResourceDownloadHolder) {
            ((BannerResourceDownloadHolder) holder).bind(position, block);
        } else if (holder instanceof BookSetHolder) {
            // Uses the remapped style, so the nested adapter and layout manager match the holder
            // made for the row; a new layout manager is made on every bind.
            int style = getItemViewType(position);
            RecyclerView.Adapter<?> adapter = blockCache.get(block);
            // Built only the first time this block is bound; later binds, such as after scrolling
            // back, reuse the same adapter object.
            if (adapter == null) {
                adapter = createBlockAdapter(style, block);
                if (adapter != null) blockCache.put(block, adapter);
            }
            ((BookSetHolder) holder).bind(position, block, adapter, createLayoutManager(style));
        }
    }

    private static ArrayList<BookInfo> firstGroupBooks(BookBlock block) {
        // A fresh copy of the first group's books, or an empty list when the block has no groups;
        // other groups are ignored.
        return block.groups.isEmpty() ? new ArrayList<>() : new ArrayList<>(block.groups.get(0).books);
    }

    /** The list adapter of a list-styled block, or null for a style without one. */
    private RecyclerView.Adapter<?> createBlockAdapter(int style, BookBlock block) {
        // Switches on the remapped style, so a block drawn as another style is read through that
        // style's fields.
        switch (style) {
            case STYLE_SLIDER:
                BannerSliderAdapter slider = new BannerSliderAdapter(activity, null);
                slider.setListener(channelCallback);
                slider.setBooks(firstGroupBooks(block), block.isCardStyle());
                return slider;
            case STYLE_NEWS:
                ArrayList<NewsItem> news = new ArrayList<>();
                // Only items that are NewsItem instances are kept; other banner items in the block
                // are left out of the news list.
                for (BannerItem item : block.items) {
                    if (item instanceof NewsItem) news.add((NewsItem) item);
                }
                BannerNewsAdapter newsAdapter = new BannerNewsAdapter(activity, null, listener);
                newsAdapter.setNews(block, news);
                return newsAdapter;
            case STYLE_CHANNEL:
                return new ChannelAdapter(activity, block, null, null, block.items, null, false,
                        itemEventListener, viewAllListener, action, true, true, null, 4);
            case STYLE_CATEGORY:
                // With no items the row binds with a null adapter, which is not cached; only the
                // first item feeds the category adapter.
                if (block.items.isEmpty()) return null;
                // Category clicks go to the activity only when it implements
                // CategoryHolder.Listener; otherwise null is passed.
                return new CategoryAdapter(activity, block.items.get(0),
                        activity instanceof CategoryHolder.Listener ? (CategoryHolder.Listener) activity : null);
            case STYLE_MICRO:
                ArrayList<String> names = new ArrayList<>();
                // One name per group, in group order, so names lines up index by index with
                // block.groups.
                for (BookItem group : block.groups) names.add(group.name);
                return new MicroItemAdapter(activity, block, block.groups, null, false, names, itemEventListener, null, 0);
            case STYLE_COURSE:
                return new CourseBannerAdapter(activity, firstGroupBooks(block), null, 0, itemEventListener);
            // Also the four banner styles, but their own branches in onBindViewHolder bind them,
            // so they never get here.
            default:
                return null;
        }
    }

    /**
     * Slider and micro rows scroll sideways, channel and category rows are four-column grids, and
     * all other styles are vertical lists.
     */
    private RecyclerView.LayoutManager createLayoutManager(int style) {
        switch (style) {
            case STYLE_SLIDER:
            case STYLE_MICRO:
                return new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            case STYLE_CHANNEL:
            case STYLE_CATEGORY:
                return new GridLayoutManager(activity, 4);
            default:
                return new LinearLayoutManager(activity);
        }
    }
}
