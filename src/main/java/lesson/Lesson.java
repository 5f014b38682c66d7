package lesson;

public class Lesson {
}
