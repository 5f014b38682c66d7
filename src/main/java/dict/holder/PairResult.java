/*
 * Unpacks an android.util.Pair into its CourseGroup list and CourseSelection list, keeping the
 * pair's own list references; a null pair throws NullPointerException in the constructor.
 */
package dict.holder;

import android.util.Pair;

import course.CourseGroup;
import course.CourseSelection;

import java.util.List;

public class PairResult {

    public final List<CourseGroup> groups;
    public final List<CourseSelection> items;

    public PairResult(Pair<List<CourseGroup>, List<CourseSelection>> pair) {
        this.groups = pair.first;
        this.items = pair.second;
    }
}
