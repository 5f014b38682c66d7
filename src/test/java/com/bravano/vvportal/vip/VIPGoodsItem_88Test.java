/*
 * A Robolectric test of VIPGoodsItem_88.setItemInfo: which text each argument sets, and that empty
 * or null values leave the earlier texts in place.
 */
package com.bravano.vvportal.vip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VIPGoodsItem_88Test {

    private static VIPGoodsItem_88 item() {
        // The view is constructed directly rather than inflated, so onFinishInflate is called by
        // hand before the tv fields are read.
        VIPGoodsItem_88 item = new VIPGoodsItem_88(RuntimeEnvironment.getApplication());
        item.onFinishInflate();
        return item;
    }

    @Test
    public void showsTheOfferPriceIfAnyAndKeepsTextsForEmptyValues() {
        VIPGoodsItem_88 item = item();
        item.setItemInfo("198", "88", "年卡", "全年畅读");
        assertEquals("88", item.tvPrice.getText().toString());
        assertEquals("年卡", item.tvName.getText().toString());
        assertEquals("全年畅读", item.tvDesc.getText().toString());

        // The offer price is empty, so the first argument's price is shown, while the null name
        // and the empty description keep the texts of the previous call.
        item.setItemInfo("30", "", null, "");
        assertEquals("30", item.tvPrice.getText().toString());
        assertEquals("年卡", item.tvName.getText().toString());
        assertEquals("全年畅读", item.tvDesc.getText().toString());
    }
}
