/*
 * Holds one word node; XmlResultParser fills content from the attribute and sylls from its child
 * syll elements in order.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * One word of an ISE result: its text and its syllables.
 */
public class Word {
    public String content;
    public ArrayList<Syll> sylls;
}
