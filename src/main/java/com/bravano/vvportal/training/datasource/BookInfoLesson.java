/*
 * A plain data holder for a lesson's name, which the training lesson row shows.
 */
package com.bravano.vvportal.training.datasource;

/**
 * One lesson of a training book.
 */
public class BookInfoLesson {
    public String name;
}
