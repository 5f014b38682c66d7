/*
 * Holds the gift state of the VIP centre as observable values that the screen reads and writes
 * directly through the getters.
 */
package com.bravano.vvportal.vip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import model.BookInfo;
import model.BookItem;

/**
 * The VIP centre's chosen card's gift settings and the gift the user picked. Gifts start disabled (0) until a
 * card with gifts is chosen.
 */
public class VipDetailViewModel extends ViewModel {

    /**
     * Starts at 0 so observers get a value at once; the gift lists and the selected gift start
     * with no value.
     */
    private final MutableLiveData<Integer> giftEnable = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> giftWay = new MutableLiveData<>(0);
    private final MutableLiveData<List<BookInfo>> giftBooks = new MutableLiveData<>();
    private final MutableLiveData<List<BookItem>> giftSeries = new MutableLiveData<>();
    private final MutableLiveData<GiftItem> selectedGift = new MutableLiveData<>();

    public MutableLiveData<Integer> getGiftEnable() {
        return giftEnable;
    }

    public MutableLiveData<Integer> getGiftWay() {
        return giftWay;
    }

    public MutableLiveData<List<BookInfo>> getGiftBooks() {
        return giftBooks;
    }

    public MutableLiveData<List<BookItem>> getGiftSeries() {
        return giftSeries;
    }

    public MutableLiveData<GiftItem> getSelectedGift() {
        // The getters hand out the mutable holders, so any caller can post a new selection.
        return selectedGift;
    }
}
