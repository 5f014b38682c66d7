/*
 * A special column's lesson: its name, sort order and a numeric selection state read as a boolean.
 */
package special;

/**
 * One lesson of a special column; selectState 1 marks the selected lesson. Kept apart from lesson.Lesson: it has its
 * own selection field (selectState, where the course menu's lesson has selected) and sortOrder.
 */
public class Lesson {
    public String name;
    public int sortOrder;
    public int selectState;

    /**
     * Any state other than 1, including 0, reads as unselected.
     */
    public boolean isSelected() {
        return selectState == 1;
    }
}
