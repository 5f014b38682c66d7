/*
 * A process-wide cache of goods price states keyed by goods id. Access is synchronized, so parsing
 * threads and screens can share it.
 */
package pay;

import java.util.HashMap;
import java.util.Map;

import model.PurchaseState;

/**
 * The price states of the goods the server offers, by goods id (filled as the goods lists are parsed).
 */
public final class PurchaseHelper {

    private static final Map<Integer, PurchaseState> PURCHASES = new HashMap<>();

    private PurchaseHelper() {
    }

    /** The goods' price state, or null when the server offered no price for it. */
    public static synchronized PurchaseState getPurchase(int goodsId) {
        return PURCHASES.get(goodsId);
    }

    public static synchronized void putPurchase(int goodsId, PurchaseState purchase) {
        // A later put for the same id replaces the earlier state. Storing null looks the same to
        // getPurchase as having no entry.
        PURCHASES.put(goodsId, purchase);
    }
}
