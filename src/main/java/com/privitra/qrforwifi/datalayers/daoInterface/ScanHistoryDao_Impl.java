/*
 * Implements the scan-history DAO on a RoomDatabase by binding model fields to SQL parameters and
 * reading cursor columns back into models. The constructor builds one insertion adapter and one
 * reusable delete statement. The two write methods run them inside a transaction that is ended in
 * finally, and the read method runs a fresh query and maps each row. Every call first asserts it
 * is not inside a suspending transaction.
 */
package com.privitra.qrforwifi.datalayers.daoInterface;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScanHistoryDao_Impl implements ScanHistoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ScanedHistoryModel> __insertionAdapterOfScanedHistoryModel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteScanHistory;

    /**
     * Every column is an integer or text, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public ScanHistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfScanedHistoryModel = new EntityInsertionAdapter<ScanedHistoryModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash, such as a duplicate id, throw to
                // addScanHistory's caller, and the surrounding transaction then rolls back.
                return "INSERT OR ABORT INTO `wifi_qr_table` (`id`,`wifiName`,`wifiPassword`,`security`,`date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanedHistoryModel value) {
                // Placeholders count from 1 in the column order above, and each null field is
                // stored as SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().intValue());
                }
                if (value.getWifiName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getWifiName());
                }
                if (value.getWifiPassword() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getWifiPassword());
                }
                if (value.getSecurity() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getSecurity().intValue());
                }
                if (value.getDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDate());
                }
            }
        };
        // One statement object is reused across calls, lent out by acquire and handed back by
        // release in deleteScanHistory.
        this.__preparedStmtOfDeleteScanHistory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM wifi_qr_table WHERE id = ?";
            }
        };
    }

    @Override
    public void addScanHistory(ScanedHistoryModel scanHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfScanedHistoryModel.insert(scanHistory);
            // This is skipped if insert throws, so endTransaction in finally rolls the insert
            // back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteScanHistory(int id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteScanHistory.acquire();
        statement.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // An id with no matching row deletes nothing and does not throw.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends, even on failure, so the next delete can reuse
            // the shared statement.
            this.__preparedStmtOfDeleteScanHistory.release(statement);
        }
    }

    @Override
    public List<ScanedHistoryModel> getAllScanHistory() {
        // No bind arguments, since the query has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wifi_qr_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indexes are looked up once by name, throwing if a column is absent, so the loop does
            // not depend on SELECT * column order.
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(cursor, "wifiName");
            int cursorIndexOfWifiPassword = CursorUtil.getColumnIndexOrThrow(cursor, "wifiPassword");
            int cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(cursor, "security");
            int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ScanedHistoryModel item = new ScanedHistoryModel();
                // isNull checks keep NULL columns as null instead of the 0 that getInt would
                // return.
                item.setId(cursor.isNull(cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfId)));
                item.setWifiName(cursor.isNull(cursorIndexOfWifiName) ? null : cursor.getString(cursorIndexOfWifiName));
                item.setWifiPassword(cursor.isNull(cursorIndexOfWifiPassword) ? null : cursor.getString(cursorIndexOfWifiPassword));
                item.setSecurity(cursor.isNull(cursorIndexOfSecurity) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfSecurity)));
                item.setDate(cursor.isNull(cursorIndexOfDate) ? null : cursor.getString(cursorIndexOfDate));
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the query is returned to its pool even when mapping a row
            // throws.
            cursor.close();
            query.release();
        }
    }
}
