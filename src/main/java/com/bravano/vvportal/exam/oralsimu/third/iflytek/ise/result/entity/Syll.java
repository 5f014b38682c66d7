/*
 * Holds one syllable node; XmlResultParser fills phones in the order the phone elements appear.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * One syllable of an ISE result: its phones.
 */
public class Syll {
    public ArrayList<Phone> phones;
}
