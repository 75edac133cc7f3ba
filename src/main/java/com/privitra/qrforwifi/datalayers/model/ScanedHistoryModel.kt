package com.privitra.qrforwifi.datalayers.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "wifi_qr_table")
data class ScanedHistoryModel(
    @PrimaryKey(autoGenerate = true)
    var id : Int? = null,
    var wifiName  :String,
    var wifiPassword  :String,
    var security  :Int? = null,
    var date  :String,

    @Ignore
    var isSelected  :Boolean,

    ) {
    /**
     * No-argument constructor with empty strings and nulls.
     */
    constructor() : this(null, "", "", null, "", false)
}
