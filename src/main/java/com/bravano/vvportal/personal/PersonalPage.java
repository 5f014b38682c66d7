/*
 * Base page laid over the personal centre. A factory stores a title string resource in the
 * arguments; onCreateView inflates layoutRes(), puts that title on it and wires the back button to
 * post an EmptyRecord on the event bus. Subclasses change the layout by overriding layoutRes and
 * fill the list in onViewCreated, which runs after this onCreateView.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

import bus.EventBusHelper;
import callback.PersonalCallback;
import dict.holder.EmptyRecord;

/**
 * A sub-page of the personal centre, opened over it by FragmentHelper: its title, a back button (which asks the
 * personal centre to go back, EmptyRecord) and a list that the pages with items fill. Pages that the menu names
 * only by a tag (training, account safety, baby info...) are this page with their title.
 */
public class PersonalPage extends Fragment {

    /**
     * Argument key for the title's string resource; onCreateView reads it back under the same key.
     */
    private static final String KEY_TITLE = "title";

    protected PersonalCallback personalCallback;

    /**
     * Creates a plain page whose only state is the title in its arguments.
     */
    public static PersonalPage newInstance(int titleRes) {
        return withTitle(new PersonalPage(), titleRes);
    }

    /**
     * Generic so that a subclass keeps its own type: withTitle(new PurchaseFragment(), res)
     * returns that PurchaseFragment. It replaces any arguments set earlier, and it must run before
     * onCreateView, which fails when there are no arguments.
     */
    public static <T extends PersonalPage> T withTitle(T page, int titleRes) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleRes);
        page.setArguments(args);
        return page;
    }

    public void setPersonalCallback(PersonalCallback personalCallback) {
        this.personalCallback = personalCallback;
    }

    /** The page's layout: its title, back button, info line and list (fragment_personal_page). */
    protected int layoutRes() {
        return R.layout.fragment_personal_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment manager adds the view to the container itself.
        View view = inflater.inflate(layoutRes(), container, false);
        ((TextView) view.findViewById(R.id.personal_page_title)).setText(requireArguments().getInt(KEY_TITLE));
        // The back button pops nothing itself; whoever listens for EmptyRecord on the bus decides
        // what going back means.
        view.findViewById(R.id.personal_page_back).setOnClickListener(v -> EventBusHelper.getDefault().post(new EmptyRecord()));
        // The page lies over the personal centre: it takes the touches that reach it.
        view.setOnTouchListener((v, event) -> true);
        return view;
    }
}
