/*
 * Room database holding the scanned Wi-Fi history table, reached through a lazily built
 * process-wide singleton.
 */
package com.privitra.qrforwifi.datalayers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.privitra.qrforwifi.datalayers.daoInterface.ScanHistoryDao
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel

@Database(entities = [ScanedHistoryModel::class], exportSchema = false, version = 1)
abstract class ScanHistoryDatabase: RoomDatabase() {

    abstract fun getScanHistoryDao():ScanHistoryDao


    companion object{
        @Volatile
        private var instanceDatabase: ScanHistoryDatabase? = null
        fun getDatabase(context: Context):ScanHistoryDatabase{
            // Double-checked locking: the volatile field is tested again inside the lock so two
            // threads racing here build only one database.
            if (instanceDatabase == null) {
                synchronized(this) {
                    // The application context is used so the singleton does not hold on to an
                    // activity.
                    if (instanceDatabase == null) instanceDatabase = Room.databaseBuilder(
                        context.applicationContext,
                        ScanHistoryDatabase::class.java,
                            "WiFi_QR_database"
                    ).build()
                }
            }
            return instanceDatabase!!
        }
    }

}
