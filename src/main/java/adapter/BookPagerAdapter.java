/*
 * Lays a list of books out as swipeable pages and builds each page only when the pager asks for
 * it, as a horizontal row of name labels. The pager reads the count, builds and removes pages by
 * position, and uses each page view as its own key.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import listener.BookClickListener;
import model.BookInfo;

/**
 * Books in pages of pageSize side by side; a tap on a book goes to the listener.
 */
public class BookPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<BookInfo> books;
    private final int pageSize;
    private final BookClickListener listener;

    public BookPagerAdapter(Context context, List<BookInfo> books, int pageSize, BookClickListener listener, int adapterType) {
        this.context = context;
        this.books = books;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up so a partly filled last page still counts. For example, 7 books with pageSize
        // 3 give (7+2)/3 = 3 pages. pageSize must be at least 1, and an empty list gives 0 pages.
        return (books.size() + pageSize - 1) / pageSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        // Page 2 with pageSize 3 covers indices 6 up to min(size, 9), so with 7 books it holds
        // only book 6.
        for (int i = position * pageSize; i < Math.min(books.size(), (position + 1) * pageSize); i++) {
            BookInfo book = books.get(i);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(book.name);
            name.setOnClickListener(v -> {
                if (listener != null) listener.onBookClick(book);
            });
            page.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
