/*
 * Connects a WordMemoryActivity to its layout by looking up twelve views into the activity's
 * fields and routing ten views' taps to the activity's handlers; unbind undoes all of it. The
 * constructor must run once the layout is in place under source. unbind may run only once, after
 * which the activity's view fields are null and the views no longer call back into it.
 */
package com.bravano.vvportal.wordmemory.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.aIVj1J1.R;

public class WordMemoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private WordMemoryActivity target;
    /**
     * Kept only so unbind can remove the listeners it set; there is one field per tapped view.
     */
    private View view_top;
    private View view_cl_not_learn;
    private View view_cl_has_learn;
    private View view_cl_to_learn;
    private View view_cl_to_review;
    private View view_iv_words;
    private View view_iv_family_words;
    private View view_iv_book_pic;
    private View view_iv_search;
    private View view_bt_return_ms;

    public WordMemoryActivity_ViewBinding(final WordMemoryActivity target, View source) {
        this.target = target;

        // Each required lookup fails at once, with the quoted field description, if the id is
        // missing or the view is not of the given type. A layout change therefore surfaces here
        // rather than as a later null.
        target.bt_return = Utils.findRequiredViewAsType(source, R.id.bt_return_ms, "field 'bt_return'", Button.class);
        target.iv_book_pic = Utils.findRequiredViewAsType(source, R.id.iv_book_pic, "field 'iv_book_pic'", ImageView.class);
        target.iv_family_words = Utils.findRequiredViewAsType(source, R.id.iv_family_words, "field 'iv_family_words'", ImageView.class);
        target.iv_words = Utils.findRequiredViewAsType(source, R.id.iv_words, "field 'iv_words'", ImageView.class);
        target.cl_has_learn = Utils.findRequiredViewAsType(source, R.id.cl_has_learn, "field 'cl_has_learn'", CardView.class);
        target.hasLearnedNum = Utils.findRequiredViewAsType(source, R.id.has_learn_num, "field 'hasLearnedNum'", TextView.class);
        // Unlike the other three cl_ views, which are CardViews, this container is bound as a
        // ConstraintLayout, so the layout's view with this id must be one.
        target.cl_not_learn = Utils.findRequiredViewAsType(source, R.id.cl_not_learn, "field 'cl_not_learn'", ConstraintLayout.class);
        target.notLearnedNum = Utils.findRequiredViewAsType(source, R.id.not_learn_num, "field 'notLearnedNum'", TextView.class);
        target.cl_to_learn = Utils.findRequiredViewAsType(source, R.id.cl_to_learn, "field 'cl_to_learn'", CardView.class);
        target.cl_to_review = Utils.findRequiredViewAsType(source, R.id.cl_to_review, "field 'cl_to_review'", CardView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionBarTitle, "field 'tv_title'", TextView.class);
        // Bound as a plain View, so any view type with this id is accepted.
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", View.class);

        View view;
        // Taps on the top view, not on errorView itself, go to errorViewClick.
        view = Utils.findRequiredView(source, R.id.top, "method 'errorViewClick'");
        view_top = view;
        // The debouncing listener drops any tap that arrives before the main thread has run again,
        // so a quick double tap calls the handler once. The guard is shared, so in that window a
        // tap on any other view bound below is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errorViewClick();
            }
        });
        // Several views, starting with this one, are both activity fields and tap targets; this
        // lookup yields the same view as the typed lookup above.
        view = Utils.findRequiredView(source, R.id.cl_not_learn, "method 'onNoLearnClick'");
        view_cl_not_learn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoLearnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_has_learn, "method 'onHasLearnClick'");
        view_cl_has_learn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHasLearnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_to_learn, "method 'onToLearnClick'");
        view_cl_to_learn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToLearnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_to_review, "method 'onToReviewClick'");
        view_cl_to_review = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToReviewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_words, "method 'onWordsClick'");
        view_iv_words = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWordsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_family_words, "method 'onFamilyWordsClick'");
        view_iv_family_words = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFamilyWordsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_book_pic, "method 'onBookClick'");
        view_iv_book_pic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBookClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
        view_iv_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        // The return button's id bt_return_ms backs both the bt_return field and this tap handler.
        view = Utils.findRequiredView(source, R.id.bt_return_ms, "method 'onReturnClick'");
        view_bt_return_ms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReturnClick();
            }
        });
    }

    @Override
    public void unbind() {
        WordMemoryActivity target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views, so it no longer holds
        // the view tree through them.
        target.bt_return = null;
        target.iv_book_pic = null;
        target.iv_family_words = null;
        target.iv_words = null;
        target.cl_has_learn = null;
        target.hasLearnedNum = null;
        target.cl_not_learn = null;
        target.notLearnedNum = null;
        target.cl_to_learn = null;
        target.cl_to_review = null;
        target.tv_title = null;
        target.errorView = null;

        // Removing each listener stops the views from calling into the activity, since the
        // listeners hold the target captured in the constructor.
        view_top.setOnClickListener(null);
        // Dropping the stored view leaves the binding holding no references to the layout.
        view_top = null;
        view_cl_not_learn.setOnClickListener(null);
        view_cl_not_learn = null;
        view_cl_has_learn.setOnClickListener(null);
        view_cl_has_learn = null;
        view_cl_to_learn.setOnClickListener(null);
        view_cl_to_learn = null;
        view_cl_to_review.setOnClickListener(null);
        view_cl_to_review = null;
        view_iv_words.setOnClickListener(null);
        view_iv_words = null;
        view_iv_family_words.setOnClickListener(null);
        view_iv_family_words = null;
        view_iv_book_pic.setOnClickListener(null);
        view_iv_book_pic = null;
        view_iv_search.setOnClickListener(null);
        view_iv_search = null;
        view_bt_return_ms.setOnClickListener(null);
        view_bt_return_ms = null;
    }
}
