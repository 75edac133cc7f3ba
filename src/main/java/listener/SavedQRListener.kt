/*
 * Reports taps and long presses on saved QR items, and taps on an item's Uri.
 */
package listener

import android.net.Uri
import com.privitra.qrforwifi.datalayers.model.SavedQRModel

interface SavedQRListener {
    fun onSavedQrLongClick(model: SavedQRModel, position: Int)
    fun onSavedQrClick(model: SavedQRModel, position: Int)
    fun onSavedQrUriClick(uri: Uri)
}
