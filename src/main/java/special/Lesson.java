package special;

/**
 * One lesson of a special column; selectState 1 marks the selected lesson.
 */
public class Lesson {
    public String name;
    public int sortOrder;
    public int selectState;

    public boolean isSelected() {
        return selectState == 1;
    }
}
