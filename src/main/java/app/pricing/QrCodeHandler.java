/*
 * Turns a scanned string into a QrEntity and acts on it. parseQrCode accepts an activation code or
 * a URL whose parameters are separated by '?'. It stores any valid company or distributor
 * promotion, then returns the entity or null. handleQrScan runs handleQrAction on the application
 * executor, which reports its outcome only through the qr_worker_success or qr_worker_fail
 * broadcasts. The other helpers price items, render QR bitmaps and load stored promotions.
 */
package app.pricing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import device.DeviceInfo;
import auth.AuthSession;
import auth.AuthSessionHolder;
import storage.ClientSession;
import storage.DbManager;
import common.DeviceUtils;
import logging.AppLogger;
import model.BaseItem;
import model.BookDetailListener;
import model.BookInfo;
import model.PurchaseState;
import model.QrEntity;
import app.promo.PromoCodeInfo;
import app.promo.PromoDetail;
import api.ApiRequests;
import app.service.ServiceLocator;
import app.session.LessonStore;
import util.BroadcastHelper;
import util.TextUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.PromoDatabase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public final class QrCodeHandler {
    /**
     * Every failure path in this class passes a null entity and Integer.MIN_VALUE.
     */
    public static void sendQrFailBroadcast(QrEntity en, int data) {
        Intent intent_qr = new Intent("qr_worker_fail");
        intent_qr.putExtra("QR_ENTITY", en);
        intent_qr.putExtra("QR_DATA", data);

        BroadcastHelper.send(intent_qr);
    }

    /**
     * data is the BookInfo from handleQrItemAction, and it is null for item types other than 1 and
     * 29.
     */
    private static void sendQrSuccessBroadcast(QrEntity entity, Serializable data) {
        Intent intent = new Intent("qr_worker_success");
        intent.putExtra("QR_ENTITY", entity);
        intent.putExtra("QR_DATA", data);

        BroadcastHelper.send(intent);
    }

    /**
     * Charge type 11 uses the state's own price. Type 12 multiplies quantity by the unit price of
     * the first non-free state, rounded half-up to two decimals, and any other type sets -1.0.
     * Example: a unit price of 2.5 and quantity 3 give 7.5, and if every state is free the price
     * is 0.0.
     */
    private static void computePrice(BookDetailListener bookDetailListener, PurchaseState state, java.util.List<PurchaseState> purchaseStates) {
        if (state.chargeType == 11) {
            bookDetailListener.price = state.price;
        } else if (state.chargeType == 12) {
            double localPrice = 0;
            for (PurchaseState purchaseState : purchaseStates) {
                if (!purchaseState.isFree()) {
                    localPrice = purchaseState.unitPrice;
                    break;
                }
            }
            // Rounding through BigDecimal removes floating-point noise from the product. Example:
            // 0.1 times 3 gives 0.3 rather than 0.30000000000000004.
            bookDetailListener.price = new BigDecimal(localPrice * state.quantity).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            bookDetailListener.price = -1.0;
        }
    }

    public static Bitmap encodeQrBitmap(String content, Bitmap logoBitmap) {
        // The 250dp side is converted to pixels for the current display density.
        int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, DeviceUtils.getDisplayMetrics());
        return QRCodeEncoder.syncEncodeQRCode(content, max, Color.BLACK, logoBitmap);
    }

    private static String extractValue(String keyEqualsValue) {
        // Takes everything after the first '='. With no '=', indexOf returns -1 and the whole
        // string comes back. Example: 'itemid=42' gives '42'.
        int equalPosition = keyEqualsValue.indexOf("=");
        return keyEqualsValue.substring(equalPosition + 1);
    }

    private static void saveDistributorPromo(QrEntity entity) {
        if (entity == null) return;
        if (entity.distributorPromo == null) return;
        // A null entity, a missing promo or a failed isValid skips both the database insert and
        // the copy kept on the application.
        if (!entity.distributorPromo.isValid()) return;

        PromoDatabase.getInstance(BaseApplication.instance).distributorPromoDao().insert(entity.distributorPromo);
        BaseApplication.instance.distributorPromo = entity.distributorPromo;
    }

    private static void saveCompanyPromo(QrEntity entity) {
        if (entity == null) return;
        if (entity.companyPromo == null) return;
        if (!entity.companyPromo.isValid()) return;

        PromoDatabase.getInstance(BaseApplication.instance).companyPromoDao().insert(entity.companyPromo);
        BaseApplication.instance.companyPromo = entity.companyPromo;
    }

    public static boolean isQrCodeUrl(String str) {
        // This is a plain substring test, and str must not be null.
        return str.contains("qr_code");
    }

    private static void handleQrAction(QrEntity entity, boolean whetherCheck) {
        // Both sessions are closed in the finally block, which also runs on the early return
        // below.
        ClientSession clientSession = DbManager.getInstance().open();
        AuthSession authSession = AuthSessionHolder.getInstance().open();

        try {
            // Type 20 and activation codes skip the existence check.
            if (!ItemTypes.isType20(entity.itemType) && !TextUtil.isActivationCode(entity.code)) {
                boolean canOn = LessonStore.checkItemExists(clientSession, entity.itemId, entity.itemType
                        , entity.companyId, entity.companyIdentifier, entity.itemIdentifier, entity, true);
                Log.e("二维码激活", "qrActionWhileExist exist==" + canOn);
                // When the check applies and the item is absent, the scan ends here. A failure is
                // broadcast only if the user is logged out, so a logged-in user receives no
                // broadcast.
                if (whetherCheck && !canOn) {
                    Log.e("二维码激活", "qrActionWhileNotExist ");
                    handleNotLoggedIn();
                    return;
                } else {
                    Log.e("二维码激活", "qrActionWhileExist ");
                }
            }
            handleQrItemAction(clientSession, authSession, entity);
        } catch (Exception e) {
            sendQrFailBroadcast(null, Integer.MIN_VALUE);
        } finally {
            DbManager.getInstance().close();
            AuthSessionHolder.getInstance().close();
        }
    }
    
    /**
     * @param entity 实体
     * @param param  参数
     */
    private static void parseQrParam(QrEntity entity, String param) {
        // Each param is one 'key=value' piece, matched by prefix. An empty value stores -1 in
        // numeric fields, and a non-numeric value is logged and leaves that field unchanged.
        try {
            String value = extractValue(param);

            boolean isEmptyValue = TextUtils.isEmpty(value);

            if (param.startsWith("itemid=")) {
                entity.itemId = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("itemtype=")) {
                // itemType and displayType come from the same raw code. Example: itemtype=8 gives
                // itemType 1 and displayType 4, and an empty itemtype gives -1 for both.
                entity.itemType = ItemTypes.mapTypeForUser(isEmptyValue ? -1 : Integer.parseInt(value));

                entity.displayType = ItemTypes.normalizeType(isEmptyValue ? -1 : Integer.parseInt(value));
            } else if (param.startsWith("itemidentifier=")) {
                entity.itemIdentifier = value;
            } else if (param.startsWith("compyid=")) {
                entity.companyId = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("compyidentifier=")) {
                entity.companyIdentifier = value;
            } else if (param.startsWith("opentype=")){//二维码开启类型
                entity.openType = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("code=")) {
                entity.code = value;
            } else if (param.startsWith("lessonid=")) {
                entity.lessonId = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("status=")) {
                entity.status = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("messagecode=")) {
                entity.messageCode = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("qr_code=")) {
                entity.qrCode = value;
            } else if (param.startsWith("c_id=")) {
                // These keys fill the entity's promo objects, which parseQrCode validates and
                // saves afterwards.
                entity.companyPromo.cId = value;
            } else if (param.startsWith("c_u_id=")) {
                entity.companyPromo.cuId = value;
            } else if (param.startsWith("d_id=")) {
                entity.companyPromo.dId = value;
            } else if (param.startsWith("start_time=")) {
                entity.companyPromo.startTime = value;
            } else if (param.startsWith("end_time=")) {
                entity.companyPromo.endTime = value;
            } else if (param.startsWith("distributor_id=")) {
                entity.distributorPromo.distributorId = value;
            } else if (param.startsWith("promotion_id=")) {
                entity.distributorPromo.promotionId = value;
            } else if (param.startsWith("periodid=")) {
                entity.periodId = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("charge=")) {
                entity.charge = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("categoryId=")) {
                entity.categoryId = isEmptyValue ? -1 : Integer.parseInt(value);
            } else if (param.startsWith("seriesBookType=")) {
                entity.seriesBookType = isEmptyValue ? -1 : Integer.parseInt(value);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    public static QrEntity parseQrCode(String str, int queryType, boolean seriesOrChapterByFlag) {
        QrEntity qe = null;
        if (TextUtil.isActivationCode(str)) {//如果是激活码
            qe = new QrEntity(queryType, seriesOrChapterByFlag);
            qe.code = str;
            qe.openType = 11;
        } else {//如果是二维码
            // The string must contain exactly one '//'. Example: 'a//b?itemid=5?itemtype=8' splits
            // on '?' into 'b', 'itemid=5' and 'itemtype=8', and 'b' matches no key.
            String[] strArray = str.split("//");
            if (strArray.length == 2) {
                qe = new QrEntity(queryType, seriesOrChapterByFlag);
                String[] qrArray = strArray[1].split("\\?");
                for (String param : qrArray) {
                    parseQrParam(qe, param);
                }
            }
        }

        Log.e("课时码", " <解析二维码源字符串>" + str);
        Log.e("二维码", " <解析二维码结果>" + qe);
        Log.e("课时码", " <解析二维码结果>" + qe);
        // With no '//' or more than one, qe is null, the promo savers return early and the caller
        // receives null.
        saveCompanyPromo(qe);
        saveDistributorPromo(qe);

        return qe;
    }

    public static void handleQrItemAction(ClientSession clientSession, AuthSession authSession, QrEntity entity) {
        try {
            BookInfo item = null;
            // Only types 1 and 29 load a BookInfo, and every other type succeeds with null data.
            if (ItemTypes.isType1(entity.itemType) || ItemTypes.isType29(entity.itemType)) {
                item = ServiceLocator.getInstance().getBookInfo(clientSession, authSession, entity.itemId);
            }
            Log.e("二维码激活", "QRSuccess");
            sendQrSuccessBroadcast(entity, item);
        } catch (Exception e) {
            Log.e("二维码激活", "QRError");
            AppLogger.logError(e);
            sendQrFailBroadcast(null, Integer.MIN_VALUE);
        }
    }

    private static void handleNotLoggedIn() {
        if (!ApiRequests.isLoggedIn()) {
            Log.e("二维码激活", " QRError ");
            sendQrFailBroadcast(null, Integer.MIN_VALUE);
        }
        Log.e("二维码激活", "qrActionWhileNotExist >>>----<<<  " + ApiRequests.isLoggedIn());
    }

    public static void handleQrScan(QrEntity entity, boolean scanFlag) {
        handleQrScanAsync(entity, scanFlag, false);
    }

    /**
     * whetherCheck is false for openType 3 and 4, which skips the absent-item stop in
     * handleQrAction. The work runs on the executor, so results arrive only by broadcast.
     */
    public static void handleQrScanAsync(QrEntity entity, boolean scanFlag, boolean async) {
        entity.scanFlag = scanFlag;
        boolean whetherCheck = entity.openType != 3 && entity.openType != 4;
        Log.e("二维码激活", "qrActionWhileExist whetherCheck==" + whetherCheck);

        BaseApplication app = BaseApplication.instance;
        app.executor.execute(() -> {
            handleQrAction(entity, whetherCheck);
        });
    }

    public static PromoCodeInfo loadDefaultDistributorPromo() {
        PromoDatabase database = PromoDatabase.getInstance(BaseApplication.instance);
        // Queries by a fixed key and the device company id. A missing row is replaced by an empty
        // object, so this method never returns null.
        PromoCodeInfo DistributorPromo = database.distributorPromoDao().query(1544059443, DeviceInfo.companyId);
        return DistributorPromo != null ? DistributorPromo : new PromoCodeInfo();
    }

    public static PromoDetail loadDefaultCompanyPromo() {
        PromoDatabase database =PromoDatabase.getInstance(BaseApplication.instance);
        PromoDetail CompanyPromo = database.companyPromoDao().query(1544059443, DeviceInfo.companyId);
        return CompanyPromo != null ? CompanyPromo : new PromoDetail();
    }

    public static void applyPriceToItem(BaseItem item, BookDetailListener detail) {
        // Only the first state whose id equals detail.priceId is used, and it links item and
        // detail both ways. If no state matches, neither object changes.
        for (PurchaseState state : item.purchases) {
            if (state.id == detail.priceId) {
                item.priceDetail = detail;
                detail.purchaseState = state;
                computePrice(detail, state, item.purchases);
                break;
            }
        }
    }
}
