/*
 * Displays book entries in a RecyclerView through BookListHolder, whose layout is picked from the
 * constructor flags. Each bind passes the row's BookInfo, its position, the current loadingFlag
 * and the course block. The adapter keeps the list it was given rather than copying it, so a
 * caller that changes that list must notify the adapter itself.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookBlock;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookListHolder;

import java.util.ArrayList;

import model.BookInfo;
import ui.ClickListener;
import listener.ItemEventListener;

public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ItemEventListener itemListener;
    private final LayoutInflater inflater;
    private final boolean displayMode;
    private final boolean layoutType;
    private int size;
    private BookBlock courseInfo;
    private Activity activity;
    private final ClickListener displayHelper;
    private ArrayList<BookInfo> bookItems;
    /**
     * Public and read at bind time, so a change takes effect on rows bound afterwards.
     */
    public Boolean loadingFlag;

    public BookListAdapter(Activity activity, ArrayList<BookInfo> bookItems, boolean displayMode, boolean layoutType, int size, Boolean loadingFlag, ClickListener displayHelper, ItemEventListener itemListener, BookBlock courseInfo) {
        this.size = size;
        this.activity = activity;
        this.displayMode = displayMode;
        this.displayHelper = displayHelper;
        this.layoutType = layoutType;
        this.itemListener = itemListener;
        this.inflater = LayoutInflater.from(activity);
        this.courseInfo = courseInfo;
        // A null list is replaced with an empty one so getItemCount and get never see null.
        if (bookItems == null) {
            this.bookItems = new ArrayList<BookInfo>();
        } else {
            this.bookItems = bookItems;
        }
        this.loadingFlag = loadingFlag;
    }

    @Override
    public int getItemCount() {
        return bookItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        Object viewType = this.bookItems.get(n);
        if (viewHolder instanceof BookListHolder) {
            BookListHolder bookListHolder = (BookListHolder) viewHolder;
            bookListHolder.bind(n, (BookInfo) viewType, this.loadingFlag, this.courseInfo);
        } else if (viewHolder instanceof BannerCourseItemHolder) {
            BannerCourseItemHolder bannerCourseItemHolder = (BannerCourseItemHolder) viewHolder;
            bannerCourseItemHolder.bind((BookInfo) viewType, n, this.bookItems.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // displayMode wins over layoutType: with displayMode true the big-small list layout is
        // used whatever layoutType says; otherwise true gives the big image layout and false the
        // small one.
        if (this.displayMode) {
            view = this.inflater.inflate(R.layout.item_big_small_list, viewGroup, false);
        } else if (this.layoutType) {
            view = this.inflater.inflate(R.layout.item_big_img, viewGroup, false);
        } else {
            view = this.inflater.inflate(R.layout.item_small_img, viewGroup, false);
        }
        // The holder gets the list size as it is when the holder is created; later growth or
        // shrinkage of the list is not seen by holders already built.
        return new BookListHolder(view, this.activity, this.layoutType, this.displayMode, this.size, this.displayHelper, this.itemListener, this.bookItems.size());
    }
}
