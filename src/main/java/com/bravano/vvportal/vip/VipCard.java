/*
 * Holds one card's fixed details from the constructor, plus gift books and series that start unset
 * and are attached later through the setters. The id lists say which gifts the card has; the
 * object lists hold whatever a caller sets for them.
 */
package com.bravano.vvportal.vip;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;
import model.BookItem;

/**
 * One VIP card on offer (the goods a VIPGoodsItem_88 shows): its goods, intro, and the books and series it
 * gifts (giftEnable 1 gifts; giftWay 1 the buyer picks one, 2 all are gifted).
 */
public class VipCard {

    private int id;
    private String name;
    private int goodsId;
    private String description;
    private String introHtml;
    private int giftWay;
    private int giftEnable;
    /**
     * These empty lists are replaced by whatever the constructor receives, so a card can end up
     * with null id lists.
     */
    private List<Integer> giftBookIds = new ArrayList<>();
    private List<Integer> giftSeriesIds = new ArrayList<>();
    /**
     * Null until setGiftBooks is called, so a card fresh from the constructor has no book objects.
     */
    private List<BookInfo> giftBooks;
    /**
     * Null until setGiftSeries is called.
     */
    private List<BookItem> giftSeries;

    public VipCard(int id, String name, int goodsId, String description, String introHtml, int giftWay,
                   int giftEnable, List<Integer> giftBookIds, List<Integer> giftSeriesIds) {
        this.id = id;
        this.name = name;
        this.goodsId = goodsId;
        this.description = description;
        this.introHtml = introHtml;
        this.giftWay = giftWay;
        this.giftEnable = giftEnable;
        this.giftBookIds = giftBookIds;
        this.giftSeriesIds = giftSeriesIds;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getDescription() {
        return description;
    }

    public String getIntroHtml() {
        return introHtml;
    }

    public int getGiftWay() {
        return giftWay;
    }

    public int getGiftEnable() {
        return giftEnable;
    }

    public List<Integer> getGiftBookIds() {
        // Returns the list itself, not a copy, so changes made by the caller show in the card.
        return giftBookIds;
    }

    public List<Integer> getGiftSeriesIds() {
        return giftSeriesIds;
    }

    public List<BookInfo> getGiftBooks() {
        return giftBooks;
    }

    public void setGiftBooks(List<BookInfo> giftBooks) {
        this.giftBooks = giftBooks;
    }

    public List<BookItem> getGiftSeries() {
        return giftSeries;
    }

    public void setGiftSeries(List<BookItem> giftSeries) {
        this.giftSeries = giftSeries;
    }
}
