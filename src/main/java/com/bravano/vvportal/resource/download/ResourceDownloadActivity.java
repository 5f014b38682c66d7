/*
 * Shows a titled list of lessons parsed from a JSON string extra, and hands the parsed array and
 * its length to the download adapter.
 */
package com.bravano.vvportal.resource.download;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.activity.BaseActivity;
import com.fudanpress.aIVj1J1.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.adapter.BannerResourceDownloadAdapter;

/**
 * All downloadable lessons of a book (extras "lessonList", the lessons' JSON array, and "title").
 */
public class ResourceDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_titled_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText(getIntent().getStringExtra("title"));
        JSONArray lessons;
        try {
            lessons = new JSONArray(getIntent().getStringExtra("lessonList"));
        } catch (JSONException | NullPointerException e) {
            lessons = new JSONArray();
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The item count is the array's length, so an empty array gives zero rows.
        list.setAdapter(new BannerResourceDownloadAdapter(this, lessons, lessons.length()));
    }
}
