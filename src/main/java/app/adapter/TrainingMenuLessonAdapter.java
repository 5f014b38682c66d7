/*
 * Lists training menu lessons with one layout, binding each lesson and its position. The caller
 * supplies both the inflater and the list, and both are kept as given.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.TrainingLessonHolder;
import com.bravano.vvportal.training.datasource.BookInfoLesson;

import java.util.ArrayList;

public class TrainingMenuLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and never copied; getItemCount calls size on it, so it must not be null.
     */
    private ArrayList<BookInfoLesson> lessons;
    private LayoutInflater inflater;

    public TrainingMenuLessonAdapter(LayoutInflater inflater, ArrayList<BookInfoLesson> lessons) {
        this.inflater = inflater;
        this.lessons = lessons;
    }

    /**
     * Swaps in the caller's list and redraws all rows.
     */
    public void replaceLessons(ArrayList<BookInfoLesson> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The lesson is fetched before the type check, so the position must be in range for any
        // holder type.
        BookInfoLesson lessonItem = lessons.get(position);
        if (holder instanceof TrainingLessonHolder) {
            ((TrainingLessonHolder) holder).bind(lessonItem, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_training_menu_lesson, parent, false);
        return new TrainingLessonHolder(view);
    }
}
