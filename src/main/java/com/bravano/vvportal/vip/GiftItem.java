/*
 * An immutable gift entry: id is a public final field, while cover, name and type are read through
 * getters. Nothing checks the values passed in.
 */
package com.bravano.vvportal.vip;

/**
 * One gift (a book, or a series of type 11) in the VIP centre's gift list.
 */
public class GiftItem {

    public final int id;
    private final String cover;
    private final String name;
    private final int type;

    public GiftItem(String cover, String name, int type, int id) {
        this.cover = cover;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
