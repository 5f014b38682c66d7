/*
 * Reads and writes members' organisations in the "org" table through the given helper. Both reads
 * go through one query method, which binds the member id as its only argument. Replacing a
 * member's list takes deleteOrgs and then insertOrgs: two separate calls with no shared
 * transaction.
 */
package orgdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.datasource.bean.OrgBean;

import java.util.ArrayList;
import java.util.List;

/** The members' organisations on the device (BaseDatabase's org table). */
public class OrgBeanDao {

    private final SQLiteOpenHelper store;

    public OrgBeanDao(SQLiteOpenHelper store) {
        this.store = store;
    }

    /** The member's organisations, the selected one first. */
    public List<OrgBean> getOrgs(int memberId) {
        // default_flag DESC puts the flagged row (1) ahead of rows with 0.
        return query("member_id = ? ORDER BY default_flag DESC", memberId);
    }

    /** The member's selected organisation, or null. */
    public OrgBean getSelectedOrg(int memberId) {
        List<OrgBean> orgs = query("member_id = ? AND default_flag = 1", memberId);
        // If several rows carry the flag, the first one returned wins.
        return orgs.isEmpty() ? null : orgs.get(0);
    }

    public void deleteOrgs(int memberId) {
        store.getWritableDatabase().delete("org", "member_id = ?", new String[]{String.valueOf(memberId)});
    }

    public void insertOrgs(List<OrgBean> orgs) {
        SQLiteDatabase db = store.getWritableDatabase();
        for (OrgBean org : orgs) {
            ContentValues values = new ContentValues();
            values.put("org_key", org.getKey());
            values.put("org_id", org.getOrgId());
            values.put("name", org.getName());
            values.put("member_id", org.getMemberId());
            values.put("default_flag", org.getDefaultFlag());
            // A row that clashes with an existing one on the table's unique key replaces it. Each
            // row is its own insert, with no transaction around the loop.
            db.insertWithOnConflict("org", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private List<OrgBean> query(String where, int memberId) {
        List<OrgBean> orgs = new ArrayList<>();
        // The where text is appended to the SQL, so it must contain exactly one ? for the member
        // id. The selected column order matches OrgBean's constructor arguments, and
        // try-with-resources closes the cursor.
        try (Cursor c = store.getReadableDatabase().rawQuery(
                "SELECT org_id, name, member_id, org_key, default_flag FROM org WHERE " + where,
                new String[]{String.valueOf(memberId)})) {
            while (c.moveToNext()) {
                orgs.add(new OrgBean(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3), c.getInt(4)));
            }
        }
        return orgs;
    }
}
