/*
 * Room access to wifi_qr_table: insert one scan, delete one by id, and load all rows in no
 * specified order.
 */
package com.privitra.qrforwifi.datalayers.daoInterface;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel;

import java.util.List;

@Dao
public interface ScanHistoryDao {
    @Insert
    void addScanHistory(ScanedHistoryModel scanedHistoryModel);

    @Query("DELETE FROM wifi_qr_table WHERE id = :id")
    void deleteScanHistory(int id);

    @Query("SELECT * FROM wifi_qr_table")
    List<ScanedHistoryModel> getAllScanHistory();
}
