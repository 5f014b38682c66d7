/*
 * Carries the two ids a distributor QR code gives. isValid needs both non-null and non-empty, so a
 * code that names only one of them is rejected.
 */
package app.promo;

import java.io.Serializable;

/**
 * A distributor promotion a QR code carries (distributor_id, promotion_id); valid once it names both.
 */
public class PromoCodeInfo implements Serializable {
    public String distributorId;
    public String promotionId;

    public boolean isValid() {
        return distributorId != null && !distributorId.isEmpty() && promotionId != null && !promotionId.isEmpty();
    }
}
