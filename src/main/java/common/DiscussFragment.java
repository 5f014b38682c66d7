/*
 * Shows a course's discussion page as a fragment that inflates the shared course-detail page
 * layout and sets its text to the discuss string.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

import listener.ClickListener;

/**
 * The discussion page of a course: its title.
 */
public class DiscussFragment extends Fragment {
    private ClickListener clickListener;

    public static DiscussFragment newInstance(int itemId, int companyId, int parentId, boolean showInput, boolean showTitle) {
        return new DiscussFragment();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_course_detail_page, container, false);
        ((TextView) view.findViewById(R.id.tv_course_detail_page)).setText(R.string.discuss);
        return view;
    }
}
