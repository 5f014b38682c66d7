/*
 * An immutable study fraction; the constructor stores the value as given, without clamping it to
 * 0..1.
 */
package lesson;

/**
 * How far a lesson has been studied, from 0 to 1.
 */
public class LessonProgress {
    private final double value;

    public LessonProgress(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
