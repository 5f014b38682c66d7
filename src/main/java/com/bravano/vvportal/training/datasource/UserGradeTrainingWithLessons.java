/*
 * Plain public fields; the counts are stored as given, and no progress is derived from them here.
 */
package com.bravano.vvportal.training.datasource;

/**
 * A training the user takes part in, with his study of its lessons.
 */
public class UserGradeTrainingWithLessons {
    public int trainingId;
    public String name;
    public int lessonCount;
    public int finishedCount;
}
