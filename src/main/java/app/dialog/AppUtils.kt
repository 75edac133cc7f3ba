/*
 * Keeps intent extra keys, preference keys and folder paths in one place, so that senders and
 * receivers use identical strings. It also holds a process-wide selection-mode flag that list
 * screens and adapters read and write. The ad-free flag read here is what
 * ActivityUtils.isAdsAllowed consults. Folder paths are rebuilt on every call, and nothing here
 * creates the folders on disk.
 */
package app.dialog

import android.app.Activity
import com.common.module.storage.AppPref
import com.privitra.qrforwifi.application.BaseApplication
import java.io.File

/**
 * Intent and preference keys, the app's folders and the list selection state. An extra that marks
 * a result carries its own key as its value.
 */
object AppUtils {

    /**
     * The source type PreviewQRActivity sees when no source extra was sent.
     */
    const val defaultSourceType = ""

    /**
     * Held in memory only, so it is false again after the process restarts.
     */
    private var selectionMode = false

    fun extraSsidKey(): String = "extra_ssid"

    fun extraPasswordKey(): String = "extra_password"

    fun extraSecurityKey(): String = "extra_security"

    fun extraImageUriKey(): String = "extra_image_uri"

    fun extraSourceKey(): String = "extra_source"

    fun extraResultKey(): String = "extra_result_finish"

    fun extraBackKey(): String = "extra_result_back"

    fun sourceScanValue(): String = "scan"

    fun cursorXKey(): String = "color_picker_cursor_x"

    fun cursorYKey(): String = "color_picker_cursor_y"

    fun hueCursorXKey(): String = "color_picker_hue_cursor_x"

    fun resultOk(): Int = Activity.RESULT_OK

    fun imageExtension(): String = ".png"

    /**
     * Selection mode is shared by the list screens and their adapters.
     */
    fun isSelectionMode(): Boolean = selectionMode

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * The app's folder, in the app's external files directory, or in its internal files directory
     * when there is no external storage.
     */
    fun appDirectory(): String {
        val app = BaseApplication.instance
        // getExternalFilesDir returns null when external storage is not available, which makes
        // filesDir the base.
        val base = app.getExternalFilesDir(null) ?: app.filesDir
        return File(base, "QRforWiFi").absolutePath
    }

    /**
     * Saved QR codes, listed by the My QR codes screen.
     */
    fun scanDirectory(): String = appDirectory() + File.separator + "MyQR"

    /**
     * Temporary images for sharing; the main screen empties it on creation.
     */
    fun qrDirectory(): String = appDirectory() + File.separator + "Temp"

    fun isAdFree(): Boolean {
        // A missing key reads as false, so ads stay allowed until the purchase flag is written as
        // true.
        return AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
    }
}
