package com.luck.picture.lib;

/**
 * Stand-in for PictureSelector's R (the library is not served by Maven Central): the colours
 * the app reads from it, taken from the app's own resources.
 */
public final class R {
    public static final class color {
        public static final int white = com.fudanpress.aIVj1J1.R.color.white;
        public static final int black = com.fudanpress.aIVj1J1.R.color.black;
    }
}
