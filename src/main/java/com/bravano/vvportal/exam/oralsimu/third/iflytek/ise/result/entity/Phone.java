/*
 * Holds one phone leaf of the parsed result; XmlResultParser sets content and dp_message, and
 * dp_message is 0 when the attribute is absent.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity;

/**
 * One phone of an ISE result. dp_message is 0 for a phone read right; any other value marks it
 * as misread.
 */
public class Phone {
    public String content;
    public int dp_message;

    /**
     * The phone's symbol as the engine gives it.
     */
    public String getStdSymbol() {
        return content;
    }
}
