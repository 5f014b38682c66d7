/*
 * A recursive banner tree: each entry holds its books and its child entries, and both lists start
 * empty rather than null.
 */
package model;

import java.util.ArrayList;

/**
 * A banner or category entry of a block: a name and picture, the books it leads to and its child
 * entries.
 */
public class BannerItem {
    public int id;
    public String name;
    public String image;
    public String url;
    public ArrayList<BookInfo> books = new ArrayList<>();
    public ArrayList<BannerItem> items = new ArrayList<>();
}
