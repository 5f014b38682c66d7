/*
 * Inflates the shared course-detail page layout and sets its text to the evaluate string. Whatever
 * book and types newInstance is given, every instance shows the same title page.
 */
package com.bravano.vvportal.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

import model.BookInfo;

/**
 * The evaluation page of a course's detail: its title.
 */
public class EvaluateFragment extends Fragment {

    public static EvaluateFragment newInstance(BookInfo item, int type, int evaluateType) {
        return new EvaluateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_course_detail_page, container, false);
        ((TextView) view.findViewById(R.id.tv_course_detail_page)).setText(R.string.evaluate);
        return view;
    }
}
