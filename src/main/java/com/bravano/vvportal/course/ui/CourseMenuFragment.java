package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A catalogue page of a course's tabs: the list of the rows its adapter gives.
 */
public class CourseMenuFragment extends Fragment {
    private RecyclerView.Adapter<?> adapter;

    public static CourseMenuFragment newInstance(RecyclerView.Adapter<?> adapter) {
        CourseMenuFragment fragment = new CourseMenuFragment();
        fragment.adapter = adapter;
        return fragment;
    }

    /** Recreated by the fragment manager, the page has no adapter: it is removed, so the pager adapter makes it anew (getItem). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }
}
