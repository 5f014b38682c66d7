/*
 * Shows the books stored in the local book table as a shelf in the personal page's RecyclerView.
 * The query and JSON parsing run on the application executor, and the resulting rows come back to
 * the UI thread through view.post, where BookShelfAdapter.setData fills the shelf. One open
 * listener serves both the shelf and the plain ShelfListAdapter that replaces it when the shelf's
 * callback hands back its books.
 */
package com.bravano.vvportal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.personal.PersonalPage;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfHolder;
import com.fudanpress.aIVj1J1.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.BookJsonParser;
import app.adapter.BookShelfAdapter;
import app.adapter.ShelfListAdapter;
import logging.AppLogger;
import model.BookInfo;
import model.ItemExtra;
import storage.ClientSession;
import storage.DbManager;

/**
 * The personal centre's bookcase: the books kept on the device (ClientSession's book table, filled by the books the
 * app received) on the shelf (BookShelfAdapter, a book row each, their names in the header); a tap on the header
 * lists them plainly (ShelfListAdapter), a tapped book opens as on the home (CourseActivity.openBookItem).
 */
public class BookshelfFragment extends PersonalPage {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.personal_page_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A tap does nothing unless the row wraps a BookInfo and the host activity is a
        // CourseActivity.
        BookShelfHolder.Listener open = (item, position) -> {
            if (item.item instanceof BookInfo && getActivity() instanceof CourseActivity) {
                ((CourseActivity) getActivity()).openBookItem((BookInfo) item.item);
            }
        };
        // The callback swaps the list's whole adapter for a ShelfListAdapter over a shallow copy
        // of the books it receives.
        BookShelfAdapter shelf = new BookShelfAdapter(requireContext(), null, null, open,
                books -> list.setAdapter(new ShelfListAdapter(requireContext(), null, new ArrayList<>(books), open)));
        list.setAdapter(shelf);
        BaseApplication.instance.executor.execute(() -> {
            ArrayList<BookInfo> books = keptBooks();
            ArrayList<ItemExtra> rows = new ArrayList<>();
            for (BookInfo book : books) {
                // Copies id into bookId on each parsed book, so both fields carry the same value.
                book.bookId = book.id;
                // Each row's index is its position: the first book gets 0 and the second 1, since
                // rows.size() grows by one with each add.
                rows.add(new ItemExtra(1, -1L, rows.size(), book, false));
            }
            // The adapter is only touched on the UI thread; view.post queues setData there.
            view.post(() -> shelf.setData(rows, books));
        });
    }

    private static ArrayList<BookInfo> keptBooks() {
        ArrayList<BookInfo> books = new ArrayList<>();
        // The session is closed in finally, so it is released even when a record fails to parse.
        ClientSession session = DbManager.getInstance().open();
        try {
            for (String json : session.queryBooks("SELECT json FROM book ORDER BY id", null)) {
                books.add(BookJsonParser.parseBookInfo(null, new JSONObject(json)));
            }
        } catch (JSONException e) {
            // The try wraps the whole loop, so one bad JSON record ends it: books parsed before it
            // are kept and the rest are skipped.
            AppLogger.error(e);
        } finally {
            DbManager.getInstance().close();
        }
        return books;
    }
}
