/*
 * Forwards word-memory messages to AppLogger under the fixed "wordmemory" tag; the private
 * constructor keeps the class static-only.
 */
package com.bravano.vvportal.wordmemory.tools;

import logging.AppLogger;

/**
 * The word-memory screens' log: writes through the app's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        AppLogger.log("wordmemory", message);
    }
}
