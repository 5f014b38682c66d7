/*
 * A plain data holder for one home-page block: its look and title-bar settings as plain values,
 * plus three content lists. Each list starts empty, so callers can add to it or loop over it
 * without a null check.
 */
package model;

import java.util.ArrayList;

/**
 * One block of the home page: its style, title bar, look and content (book groups and banner
 * items).
 */
public class BookBlock {
    public int style;
    public String title;
    public String subtitle;
    public int titleStyle;
    public int bgColor;
    public boolean cardStyle;
    public int showCount;
    public int moreStyle;
    public String moreUrl;
    public String moreText;
    public String extraJson;
    public ArrayList<BookItem> groups = new ArrayList<>();
    public ArrayList<BannerItem> items = new ArrayList<>();
    /** A book detail's lessons. */
    public ArrayList<lesson.Lesson> lessons = new ArrayList<>();

    public boolean isCardStyle() {
        return cardStyle;
    }
}
