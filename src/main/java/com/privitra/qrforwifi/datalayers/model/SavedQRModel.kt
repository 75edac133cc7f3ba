/*
 * Plain holder for a saved QR image: its Uri, name, modification time and selection flag.
 */
package com.privitra.qrforwifi.datalayers.model

import android.net.Uri

data class SavedQRModel(
    var qrUri :Uri,
    var qrName:String,
    var lastModified:Long,
    var isSelect:Boolean,
)
