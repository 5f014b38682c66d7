/*
 * Shows one text page of a course's detail. newInstance stores the content string in the
 * fragment's arguments, and onCreateView reads it back and renders it as HTML in the layout's text
 * view.
 */
package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

/**
 * A text page of a course's detail (introduction, catalogue notes...): its content, given as HTML.
 */
public class CourseDetailIntroFragment extends Fragment {

    public static CourseDetailIntroFragment newInstance(String content, boolean showIntro, int courseId, boolean scrollable, int companyId) {
        CourseDetailIntroFragment fragment = new CourseDetailIntroFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, so the content survives the fragment being recreated by
        // the framework.
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_page, container, false);
        // Missing content shows as empty text rather than reaching the HTML parser; legacy mode
        // separates block elements with blank lines.
        String content = requireArguments().getString("content");
        ((TextView) view.findViewById(R.id.tv_course_detail_page)).setText(content == null ? "" : HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        return view;
    }
}
