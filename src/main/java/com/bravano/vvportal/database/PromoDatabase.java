/*
 * Keeps the latest company promotion and the latest distributor promotion for each app and company
 * pair in promo.db. Writes take their key from the running app and device through key(), while
 * reads take the app and company ids from the caller. A lookup must therefore pass the same ids
 * the insert used. Each DAO is an inner class that asks the singleton helper for its database on
 * every call, and inserting again for the same pair replaces the earlier row.
 */
package com.bravano.vvportal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;

import app.promo.PromoCodeInfo;
import app.promo.PromoDetail;

/**
 * The promotions read from QR codes, kept on the device (SQLite): the company promotion and the distributor
 * promotion, the latest of each per app and company.
 */
public final class PromoDatabase extends SQLiteOpenHelper {

    /**
     * Created once, under the class lock, from the application context.
     */
    private static PromoDatabase instance;

    private final CompanyPromoDao companyPromoDao = new CompanyPromoDao();
    private final DistributorPromoDao distributorPromoDao = new DistributorPromoDao();

    private PromoDatabase(Context context) {
        super(context, "promo.db", null, 1);
    }

    public static synchronized PromoDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PromoDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE company_promo (app_id INTEGER, company_id INTEGER, c_id TEXT, c_u_id TEXT, d_id TEXT,"
                + " start_time TEXT, end_time TEXT, PRIMARY KEY (app_id, company_id))");
        db.execSQL("CREATE TABLE distributor_promo (app_id INTEGER, company_id INTEGER, distributor_id TEXT,"
                + " promotion_id TEXT, PRIMARY KEY (app_id, company_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CompanyPromoDao companyPromoDao() {
        return companyPromoDao;
    }

    public DistributorPromoDao distributorPromoDao() {
        return distributorPromoDao;
    }

    private static ContentValues key() {
        ContentValues values = new ContentValues();
        // Without loaded app info the app id is stored as 0, so such rows come back only for a
        // query with appId 0.
        values.put("app_id", BaseApplication.instance.appInfo == null ? 0 : BaseApplication.instance.appInfo.id);
        // The company id is read from device-wide state at write time, not passed in by the
        // caller.
        values.put("company_id", device.DeviceInfo.companyId);
        return values;
    }

    /** The company promotions, one per app and company (a newer one replaces it). */
    public final class CompanyPromoDao {
        public void insert(PromoDetail promo) {
            ContentValues values = key();
            values.put("c_id", promo.cId);
            values.put("c_u_id", promo.cuId);
            values.put("d_id", promo.dId);
            values.put("start_time", promo.startTime);
            values.put("end_time", promo.endTime);
            // CONFLICT_REPLACE deletes any row with the same (app_id, company_id) and inserts this
            // one. A second scan for the same app and company overwrites every column, including
            // those the new promo leaves null.
            getWritableDatabase().insertWithOnConflict("company_promo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public PromoDetail query(int appId, int companyId) {
            // try-with-resources closes the cursor on every path, including the early null return.
            try (Cursor c = getReadableDatabase().rawQuery(
                    "SELECT c_id, c_u_id, d_id, start_time, end_time FROM company_promo WHERE app_id = ? AND company_id = ?",
                    new String[]{String.valueOf(appId), String.valueOf(companyId)})) {
                // When no row exists for this pair, the method returns null rather than an empty
                // promotion.
                if (!c.moveToFirst()) {
                    return null;
                }
                PromoDetail promo = new PromoDetail();
                // Columns are read by position, in the order the SELECT lists them.
                promo.cId = c.getString(0);
                promo.cuId = c.getString(1);
                promo.dId = c.getString(2);
                promo.startTime = c.getString(3);
                promo.endTime = c.getString(4);
                return promo;
            }
        }
    }

    /** The distributor promotions, one per app and company (a newer one replaces it). */
    public final class DistributorPromoDao {
        public void insert(PromoCodeInfo promo) {
            ContentValues values = key();
            values.put("distributor_id", promo.distributorId);
            values.put("promotion_id", promo.promotionId);
            // Replaces any earlier distributor promotion for the same app and company, as the
            // company insert does.
            getWritableDatabase().insertWithOnConflict("distributor_promo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public PromoCodeInfo query(int appId, int companyId) {
            try (Cursor c = getReadableDatabase().rawQuery(
                    "SELECT distributor_id, promotion_id FROM distributor_promo WHERE app_id = ? AND company_id = ?",
                    new String[]{String.valueOf(appId), String.valueOf(companyId)})) {
                // A missing row gives null, so callers must check before reading the ids.
                if (!c.moveToFirst()) {
                    return null;
                }
                PromoCodeInfo promo = new PromoCodeInfo();
                promo.distributorId = c.getString(0);
                promo.promotionId = c.getString(1);
                return promo;
            }
        }
    }
}
