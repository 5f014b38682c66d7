/*
 * Holds one sentence node, filled by XmlResultParser with its content attribute and its word
 * children in document order.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * One sentence of an ISE result: its text and its words.
 */
public class Sentence {
    public String content;
    public ArrayList<Word> words;
}
