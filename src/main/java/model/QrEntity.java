/*
 * What a scanned QR code or an entered activation code resolves to. It is built with its query
 * type and open flag fixed, and the other fields are filled one by one. Numeric fields start at
 * -1, so an unset value differs from 0. Both promotion holders start as empty objects rather than
 * null.
 */
package model;

import java.io.Serializable;

import app.promo.PromoCodeInfo;
import app.promo.PromoDetail;

/**
 * What a scanned QR code or an entered activation code stands for: the item (id, type, identifiers, company),
 * how to open it, the code itself and the promotions it carries. Unset numbers are -1.
 */
public class QrEntity implements Serializable {
    /** The kind of query the code was read for. */
    public final int queryType;
    /** Whether a series or chapter is opened by its flag. */
    public final boolean seriesOrChapterByFlag;
    public int itemId = -1;
    public int itemType = -1;
    public int displayType = -1;
    public String itemIdentifier;
    public int companyId = -1;
    public String companyIdentifier;
    public int openType = -1;
    public String code;
    public int lessonId = -1;
    public int status = -1;
    public int messageCode = -1;
    public String qrCode;
    public int periodId = -1;
    public int charge = -1;
    public int categoryId = -1;
    public int seriesBookType = -1;
    public boolean scanFlag;
    /**
     * Because the entity is Serializable, serializing it also needs PromoDetail and PromoCodeInfo
     * to be serializable.
     */
    public PromoDetail companyPromo = new PromoDetail();
    public PromoCodeInfo distributorPromo = new PromoCodeInfo();

    public QrEntity(int queryType, boolean seriesOrChapterByFlag) {
        this.queryType = queryType;
        this.seriesOrChapterByFlag = seriesOrChapterByFlag;
    }

    @Override
    public String toString() {
        // Prints only the item id, item type, open type and code.
        return "QrEntity{itemId=" + itemId + ", itemType=" + itemType + ", openType=" + openType + ", code=" + code + "}";
    }
}
