/*
 * Reads and writes per-member, per-type fetch times in the org_sync table through the given
 * SQLiteOpenHelper. find returns a copy of the row as an OrgSyncState, and insert overwrites the
 * stored row.
 */
package sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.OrgSyncState;

/** When each member's organisations were last fetched (BaseDatabase's org_sync table). */
public class OrgSyncDao {

    private final SQLiteOpenHelper store;

    public OrgSyncDao(SQLiteOpenHelper store) {
        this.store = store;
    }

    /** The member's sync record of this type, or null. */
    public OrgSyncState find(int memberId, int type) {
        try (Cursor c = store.getReadableDatabase().rawQuery(
                "SELECT type, time, member_id FROM org_sync WHERE member_id = ? AND type = ?",
                new String[]{String.valueOf(memberId), String.valueOf(type)})) {
            // Only the first matching row is read, with columns taken by position in the SELECT's
            // order (type, time, member_id), which is the order the OrgSyncState constructor
            // takes.
            return c.moveToFirst() ? new OrgSyncState(c.getInt(0), c.getLong(1), c.getInt(2)) : null;
        }
    }

    /** Keeps the record (replacing the member's earlier one of its type). */
    public void insert(OrgSyncState state) {
        ContentValues values = new ContentValues();
        values.put("type", state.type);
        values.put("time", state.time);
        values.put("member_id", state.memberId);
        // SQLite's CONFLICT_REPLACE replaces a row only when the new one clashes with a unique
        // constraint, so replacing the earlier record depends on how org_sync is defined.
        store.getWritableDatabase().insertWithOnConflict("org_sync", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
