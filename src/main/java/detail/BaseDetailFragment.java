/*
 * Gives book detail fragments a shared lifecycle. setupArguments stores the book id and type;
 * restoreState reads them back, preferring saved state, and starts the detail request. The request
 * shows the host CourseActivity's loading view, and every outcome ends in onDetailAnswered. That
 * method hides the loading view and calls onBookDetailLoaded only while the fragment is still
 * added and has a view; subclasses then check bookDetail themselves. Subscriptions are disposed in
 * onDestroy.
 */
package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.fragment.BookDetailPage;

import org.json.JSONException;

import java.util.Map;

import android.content.Context;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import io.reactivex.disposables.CompositeDisposable;
import logging.AppLogger;
import model.BookDetail;
import model.BookDetailListener;

/**
 * Base of the book detail screens that CourseActivity shows over its content: keeps the book's id
 * and type from the arguments, loads the book's detail from the server (getBookInfo) and hands it
 * to the screen (onBookDetailLoaded; a book the server doesn't know leaves bookDetail null).
 */
public abstract class BaseDetailFragment extends Fragment {

    /**
     * The same keys serve both the arguments and the saved state, so either bundle is read the
     * same way.
     */
    private static final String ARG_BOOK_ID = "bookId";
    private static final String ARG_BOOK_TYPE = "bookType";

    protected CourseActivity activity;
    protected Context context;
    protected BookDetail bookDetail;
    protected int bookId;
    protected int bookType;
    protected final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void setupArguments(int bookId, int bookType, String shareUrl, String shareMsg, long shareImg,
                                      BaseDetailFragment fragment, BookDetailListener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_BOOK_ID, bookId);
        args.putInt(ARG_BOOK_TYPE, bookType);
        // Call this before the fragment is added, because setArguments fails once the fragment's
        // state is saved.
        fragment.setArguments(args);
    }

    protected abstract void onDetailRefreshed();

    protected abstract void onCourseChanged(int courseId);

    protected abstract void onLoginChanged();

    protected abstract void onPurchaseChanged();

    protected abstract BookDetailPage createDetailPage();

    public abstract boolean onBackPressedHandled();

    protected abstract void onBookDetailMissing();

    protected abstract void onBookDetailLoaded(boolean fetchChildren, int bookShelfId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast ties these fragments to CourseActivity, so any other host throws
        // ClassCastException. This returns null, so a subclass supplies the view.
        activity = (CourseActivity) getActivity();
        context = getContext();
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets restoreState rebuild the fragment after recreation without relying on the
        // arguments.
        outState.putInt(ARG_BOOK_ID, bookId);
        outState.putInt(ARG_BOOK_TYPE, bookType);
    }

    @Override
    public void onDestroy() {
        // Ends every subscription added so far; CompositeDisposable also disposes anything added
        // after this.
        subscriptions.dispose();
        super.onDestroy();
    }

    /** Takes the book's id and type (from the saved state, else the arguments) and loads its detail. */
    protected void restoreState(Bundle savedInstanceState) {
        // Saved state wins over the arguments. At least one of the two must be present, since
        // getInt is then called on it.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        bookId = state.getInt(ARG_BOOK_ID);
        bookType = state.getInt(ARG_BOOK_TYPE);
        // Every call starts a new request.
        loadBookDetail();
    }

    /** Asks the host to sign in (a guest can't read or practise). */
    protected void promptLogin() {
        activity.showLoginPage();
    }

    private void loadBookDetail() {
        // Paired with hideLoading in onDetailAnswered, which every path below reaches.
        activity.showLoading();
        try {
            ApiRequests.getBookInfoWithLog(false, bookType, "", String.valueOf(bookId), 0, null, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        // A response that fails to parse leaves bookDetail null, the same as a
                        // server error.
                        bookDetail = BookJsonParser.parseBookDetail(response);
                    } catch (JSONException e) {
                        bookDetail = null;
                    }
                    onDetailAnswered();
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.error(error);
                    bookDetail = null;
                    onDetailAnswered();
                }
            });
        } catch (Exception e) {
            // A throw while sending still ends the loading, but bookDetail keeps whatever value it
            // had before.
            AppLogger.error(e);
            onDetailAnswered();
        }
    }

    private void onDetailAnswered() {
        activity.hideLoading();
        // The answer may arrive after the fragment is detached or its view is destroyed. In that
        // case the loading view is still hidden, but the subclass isn't called.
        if (!isAdded() || getView() == null) return;
        // This path always passes false and 0.
        onBookDetailLoaded(false, 0);
    }
}
