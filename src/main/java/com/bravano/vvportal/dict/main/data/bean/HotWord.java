/*
 * Holds one row of hot_word: its id and its text.
 */
package com.bravano.vvportal.dict.main.data.bean;

/**
 * A hot word of the dictionary's main database.
 */
public class HotWord {
    public long id;
    public String word;
}
