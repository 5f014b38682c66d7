/*
 * Holds one parsed evaluation result, filled by XmlResultParser.parse: a float total score and the
 * list of sentences beneath it.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result;

import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Sentence;

import java.util.ArrayList;

/**
 * One speech evaluation result: the total score (0 to 100) and the sentences read.
 */
public class Result {
    public float total_score;
    public ArrayList<Sentence> sentences;
}
