/*
 * Lets a list report which scanned Wi-Fi network row was clicked.
 */
package listener

import android.net.wifi.ScanResult

interface ScannedWifiListener {
    fun onScannedWifiClick(result: ScanResult)
}
