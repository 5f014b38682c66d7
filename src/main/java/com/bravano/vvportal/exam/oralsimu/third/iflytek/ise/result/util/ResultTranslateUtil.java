/*
 * Maps the engine's two tokens for silence and noise to Chinese display labels and passes every
 * other string through unchanged.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.util;

/**
 * Turns ISE result symbols into display text.
 */
public class ResultTranslateUtil {

    /**
     * The engine's silence ("sil") and noise ("fil") tokens become 静音 and 噪音; other content is
     * shown as it is.
     */
    public static String getContent(String content) {
        if ("sil".equals(content)) {
            return "静音";
        }
        if ("fil".equals(content)) {
            return "噪音";
        }
        // Null and any other string come back exactly as given, so callers can pass phone or word
        // content straight in.
        return content;
    }
}
