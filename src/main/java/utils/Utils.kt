/*
 * Stateless helpers shared by the screens. They ask system services about the network and the
 * installer, fill in the quoted key settings of a pre-Android-10 Wi-Fi configuration from a
 * scanned code, and start the system's app-details screen. Nothing here keeps state, so they can
 * be called in any order from any screen that has a Context or Activity.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.os.Build
import android.provider.Settings
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Source value of PreviewQRActivity when the editor opened it.
 */
const val FROM_EDIT_QR = "edit_qr"

/**
 * True when the active network offers internet access.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no default network at all, the result is false before any capability is read.
    val network = connectivityManager.activeNetwork ?: return false
    // Capabilities come back null when the network is gone by the time they are read, and that
    // also counts as offline.
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only the internet capability is asked for; whether it was validated is not checked.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Minutes from the main screen's start to the first reminder notification: one 12-hour period of
 * the reminder schedule that NotificationWorkStart then sets up.
 */
fun getNotificationDelay(): Long = 12 * 60L

/**
 * Puts the key of a code's network, by its scanner encryption type, into a below-Android-10
 * configuration: an open network takes no key and a WEP network its key in wepKeys; only WPA has a
 * pre-shared key. Keys are wrapped in double quotes, as WifiConfiguration takes them.
 */
fun setWifiKey(conf: WifiConfiguration, encryptionType: Int, password: String) {
    // The type is the scanner's Barcode.WiFi constant. TYPE_WPA and any other value fall to the
    // pre-shared-key branch.
    when (encryptionType) {
        Barcode.WiFi.TYPE_OPEN -> conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        Barcode.WiFi.TYPE_WEP -> {
            // For example, the password abc is stored as "abc" with its quotes, which makes five
            // characters.
            conf.wepKeys[0] = String.format("\"%s\"", password)
            // The transmit index points at slot 0, the slot just filled.
            conf.wepTxKeyIndex = 0
            // WEP uses no key-management scheme; the key travels through wepKeys and the group
            // cipher set below.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
        }
        else -> conf.preSharedKey = String.format("\"%s\"", password)
    }
}

/**
 * Context-bound helpers that use the package manager or start activities.
 */
object UtilsKtx {

    /**
     * The installer package name the current installer is compared against.
     */
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /**
     * True when the store app installed this app.
     */
    fun isFromPlayStore(context: Context): Boolean {
        // Any lookup failure, such as the package manager not knowing this package, becomes null
        // and so false.
        val installer = try {
            // From API 30 the install-source record names the installer; older releases use the
            // deprecated direct call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
        // A null installer never equals the constant, so an unknown source gives false.
        return installer == PLAY_STORE_PACKAGE
    }

    /**
     * Opens this app's details page in the system settings; the result comes back with
     * requestCode.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The data URI has the form package:<name>, which selects this app's details page.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivityForResult(intent, requestCode)
    }
}
