/*
 * Shows the word-learning screen, titled for review or for learning according to the boolean
 * "isReview" extra.
 */
package com.bravano.vvportal.wordmemory.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravano.vvportal.activity.BaseActivity;
import com.fudanpress.aIVj1J1.R;

/**
 * Learning (or, with isReview, reviewing) a group of a word book's words; its group is BlockId.
 * In its plainest form: its title.
 */
public class WordsMemoryMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_page);
        // A missing extra reads as false, so a plain start shows the learning title.
        boolean isReview = getIntent().getBooleanExtra("isReview", false);
        ((TextView) findViewById(R.id.tv_words_page_title)).setText(isReview ? R.string.word_to_review : R.string.word_learning);
    }
}
