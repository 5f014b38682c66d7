package com.bravano.vvportal.activity;

import android.os.Bundle;

import com.fudanpress.aIVj1J1.R;

/**
 * The launcher: the home blocks.
 */
public class BookSetActivity extends CourseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
    }
}
