/*
 * Lists lessons for a training view and redraws all rows whenever the application's data notifier
 * emits. The observer is tied to the fragment's lifecycle owner. Rows use one layout, and each is
 * bound with its lesson and position. setLessons swaps the list reference and refreshes.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.recyclerview.viewholder.BookInfoLessonHolder;
import com.bravano.vvportal.training.datasource.BookInfoLesson;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Hashtable;

public class BookInfoLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount calls size on it, so setLessons needs a non-null list, while
     * the constructor turns null into an empty list.
     */
    private ArrayList<BookInfoLesson> lessons;
    private UserGradeTrainingBean trainingBean;
    private int gradeType;
    private BaseFragment callback;
    private Activity activity;

    private final LayoutInflater inflater;

    public BookInfoLessonAdapter(Activity activity, BaseFragment callback, UserGradeTrainingBean trainingBean, int gradeType, ArrayList<BookInfoLesson> lessons) {
        this.activity = activity;
        this.callback = callback;
        inflater = LayoutInflater.from(activity);
        this.trainingBean = trainingBean;
        this.gradeType = gradeType;
        if (lessons == null) {
            this.lessons = new ArrayList<>();
        } else {
            this.lessons = lessons;
        }
        // refresh the list whenever the shared data changes
        BaseApplication.instance.getDataNotifier().observe(callback.getLifecycleOwner(), hashtable -> onDataChanged(hashtable));
    }

    /**
     * Ignores the table contents and rebinds every visible row.
     */
    private void onDataChanged(Hashtable<String, Object> hashtable) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public void setLessons(ArrayList<BookInfoLesson> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The lesson is fetched before the type check, so the position must be in range for any
        // holder type.
        BookInfoLesson lesson = lessons.get(position);
        if (holder instanceof BookInfoLessonHolder) {
            ((BookInfoLessonHolder) holder).bind(lesson, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_bookinfo_lesson, parent, false);
        // Every holder gets the grade type, training bean and fragment that were given to the
        // constructor.
        return new BookInfoLessonHolder(activity, trainingBean, gradeType, callback, view);
    }
}
