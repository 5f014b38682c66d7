/*
 * Shows the word-book detail screen with a title chosen from the intent's "type" extra. Only
 * BOOK_PIC takes its text from the shared DataControl.title, so that field must be set before this
 * screen starts.
 */
package com.bravano.vvportal.wordmemory.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravano.vvportal.activity.BaseActivity;
import com.fudanpress.aIVj1J1.R;

import data.DataControl;

/**
 * A list of a word book by its "type" extra: BOOK_NOT_LEARN, BOOK_HAS_LEARN, BOOK_WORDS,
 * BOOK_FAMILY_WORDS or BOOK_PIC (the book's picture). In its plainest form: its title.
 */
public class WordsBookDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_page);
        TextView title = findViewById(R.id.tv_words_page_title);
        // String.valueOf turns a missing extra into the text "null". No case matches that text, so
        // the switch never throws on null and falls to the default title.
        String type = String.valueOf(getIntent().getStringExtra("type"));
        switch (type) {
            case "BOOK_NOT_LEARN":
                title.setText(R.string.word_not_learn);
                break;
            case "BOOK_HAS_LEARN":
                title.setText(R.string.word_has_learn);
                break;
            case "BOOK_FAMILY_WORDS":
                title.setText(R.string.word_family_words);
                break;
            case "BOOK_PIC":
                title.setText(DataControl.title);
                break;
            // BOOK_WORDS has no case of its own, so it lands here with any unknown or missing
            // type.
            default:
                title.setText(R.string.word_words);
                break;
        }
    }
}
