/*
 * Carries a company promotion's ids and time range as plain strings. isValid checks cId alone, so
 * missing cuId, dId or times still pass.
 */
package app.promo;

import java.io.Serializable;

/**
 * A company promotion a QR code carries (c_id, c_u_id, d_id and its start and end time); valid once it names a
 * company.
 */
public class PromoDetail implements Serializable {
    public String cId;
    public String cuId;
    public String dId;
    public String startTime;
    public String endTime;

    public boolean isValid() {
        return cId != null && !cId.isEmpty();
    }
}
