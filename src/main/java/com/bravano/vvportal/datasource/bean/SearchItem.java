/*
 * Holds one news search hit as two public strings. It is Serializable, so it can be put whole into
 * a Bundle.
 */
package com.bravano.vvportal.datasource.bean;

import java.io.Serializable;

/**
 * One news entry of a search result (scope 60, /data/searchNews): its headline and page.
 */
public class SearchItem implements Serializable {
    public String name;
    public String url;

    /** Where a news row puts its picture; every kind is shown as the left-aligned row. */
    public enum SearchItemType {
        TOP, TEXT, LEFT, RIGHT
    }
}
