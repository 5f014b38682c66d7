/*
 * Shows the word-search screen by reusing the shared words-page layout and setting only its title,
 * to the search text.
 */
package com.bravano.vvportal.wordmemory.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravano.vvportal.activity.BaseActivity;
import com.fudanpress.aIVj1J1.R;

/** Searching a word book's words. In its plainest form: its title. */
public class WordsMemorySearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_page);
        ((TextView) findViewById(R.id.tv_words_page_title)).setText(R.string.word_search);
    }
}
