package com.bravano.vvportal.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import org.json.JSONException;

import java.util.List;

import api.BookJsonParser;
import app.adapter.BookSetAdapter;
import app.adapter.BookSetRestrictedAdapter;
import app.pricing.ConfigUtils;
import model.BookBlock;

/**
 * The launcher: the home blocks of the server's page data, all of them, or only the first when
 * the app is restricted or free-only.
 */
public class BookSetActivity extends CourseActivity {

    private RecyclerView.Adapter<?> bookSetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        RecyclerView bookSetView = findViewById(R.id.rv_book_set);
        bookSetView.setLayoutManager(new LinearLayoutManager(this));
        if (ConfigUtils.isRestricted() || ConfigUtils.isFreeOnly()) {
            bookSetAdapter = new BookSetRestrictedAdapter(this, this, null, null, this, this, this, null);
        } else {
            bookSetAdapter = new BookSetAdapter(this, 0, this, null, null, this, this, this, this, null);
        }
        bookSetView.setAdapter(bookSetAdapter);
    }

    /** Shows the blocks of a page-data answer. */
    public void showPageData(String response) throws JSONException {
        List<BookBlock> blocks = BookJsonParser.parsePageData(response);
        if (bookSetAdapter instanceof BookSetRestrictedAdapter) {
            ((BookSetRestrictedAdapter) bookSetAdapter).updateBooks(blocks, true);
        } else {
            ((BookSetAdapter) bookSetAdapter).updateBooks(blocks, true);
        }
    }
}
