package menu;

import java.util.ArrayList;

import lesson.Lesson;

/**
 * A course's catalogue: its top-level nodes (each with its subtree) and all its lessons in order.
 */
public class ItemContext {
    public ArrayList<CategoryNode> menuNodes;
    public ArrayList<Lesson> lessons = new ArrayList<>();
}
