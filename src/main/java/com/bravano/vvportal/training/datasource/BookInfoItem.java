/*
 * A plain data holder: one public name field and no behaviour.
 */
package com.bravano.vvportal.training.datasource;

/**
 * One item (chapter) of a training book.
 */
public class BookInfoItem {
    public String name;
}
