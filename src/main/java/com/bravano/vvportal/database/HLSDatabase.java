/*
 * A class that cannot be instantiated, whose static close method has an empty body and returns at
 * once.
 */
package com.bravano.vvportal.database;

/**
 * The database of downloaded video segments. Nothing in this build opens it (no download runs), so closing finds
 * nothing open.
 */
public final class HLSDatabase {

    private HLSDatabase() {
    }

    public static void close() {
    }
}
