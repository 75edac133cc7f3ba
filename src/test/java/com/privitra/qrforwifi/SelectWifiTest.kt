/*
 * Tests the Wi-Fi picker against the Wi-Fi manager's scan results. The list stays hidden behind a
 * scanning animation until results arrive by broadcast or, when a scan is refused, after a wait.
 * Each row then opens the detail screen with its SSID and a security index. rows lays the
 * RecyclerView out so its children exist and reads each one as "name|bssid".
 */
package com.privitra.qrforwifi

import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScannedWifiBinding
import app.dialog.AppUtils
import com.privitra.qrforwifi.activities.EnterWiFiDetailScreen
import com.privitra.qrforwifi.activities.SelectWifiActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SelectWifiTest {
    @get:Rule val rule = AppTestRule()

    /**
     * A getter, so every use wraps the manager the app gets at that moment.
     */
    private val wifi get() = shadowOf(rule.app.getSystemService(Context.WIFI_SERVICE) as WifiManager)

    private fun net(ssid: String, bssid: String, caps: String) =
        ScanResult().apply { SSID = ssid; BSSID = bssid; capabilities = caps }

    /** The rows as drawn: "name|bssid". */
    private fun rows(list: RecyclerView): List<String> {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its row
        // views; only rows that fit are read, which covers the four used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val row = ItemScannedWifiBinding.bind(list.getChildAt(it))
            "${row.wifiNameText.text}|${row.bssidText.text}"
        }
    }

    @Test
    fun scanBroadcastListsNetworksAndTapOpensDetailOnMatchingTab() {
        // The four networks cover WPA2, WPA, WEP and an open network with an empty SSID.
        wifi.setScanResults(listOf(net("Home", "aa:01", "[WPA2-PSK-CCMP][ESS]"), net("Cafe", "aa:02", "[WPA-PSK-TKIP][ESS]"),
            net("Old", "aa:03", "[WEP][ESS]"), net("", "aa:04", "[ESS]")))
        val activity = Robolectric.buildActivity(SelectWifiActivity::class.java).setup().get()
        val list = activity.binding.rvScannedWifi
        assertEquals(View.VISIBLE, activity.binding.llScanningAnimation.visibility)
        assertEquals(View.GONE, list.visibility)

        rule.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        // The broadcast marks the results as updated, and the two-second idle gives the screen
        // time to swap the animation for the list.
        rule.idleFor(2000)
        assertEquals(View.GONE, activity.binding.llScanningAnimation.visibility)
        assertEquals(View.VISIBLE, list.visibility)
        // An empty SSID is drawn as "Hidden network".
        assertEquals(listOf("Home|aa:01", "Cafe|aa:02", "Old|aa:03", "Hidden network|aa:04"), rows(list))

        val opened = (0 until 4).map {
            list.getChildAt(it).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(EnterWiFiDetailScreen::class.java.name, next.component!!.className)
            next.getStringExtra(AppUtils.extraSsidKey()) + ":" + next.getIntExtra(AppUtils.extraSecurityKey(), -1)
        }
        // The index is 0 for both WPA and WPA2, 1 for WEP and 2 when the capabilities name
        // neither; the hidden network passes its shown name, not an empty string.
        assertEquals(listOf("Home:0", "Cafe:0", "Old:1", "Hidden network:2"), opened)
    }

    @Test
    fun refusedScanShowsCachedResultsAndRescanClearsAndScansAgain() {
        // With startScan refused, the screen still shows the cached results once four seconds have
        // passed.
        wifi.setStartScanSucceeds(false)
        wifi.setScanResults(listOf(net("First", "bb:01", "[ESS]")))
        val activity = Robolectric.buildActivity(SelectWifiActivity::class.java).setup().get()
        val list = activity.binding.rvScannedWifi
        rule.idleFor(4000)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(listOf("First|bb:01"), rows(list))

        wifi.setScanResults(listOf(net("Second", "bb:02", "[ESS]")))
        activity.binding.tbScanWifi.llRefresh.performClick()
        // Refresh empties the adapter and brings the animation back at once, before any new
        // results are read.
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.llScanningAnimation.visibility)
        assertEquals(View.GONE, list.visibility)
        rule.idleFor(4000)
        assertEquals(listOf("Second|bb:02"), rows(list))
    }

    @Test
    fun addNetworkOpensEmptyDetailOnWpa() {
        val activity = Robolectric.buildActivity(SelectWifiActivity::class.java).setup().get()
        activity.binding.rlAddNetwork.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EnterWiFiDetailScreen::class.java.name, next.component!!.className)
        assertEquals("", next.getStringExtra(AppUtils.extraSsidKey()))
        // Adding a network opens the detail screen with an empty SSID on index 0, the WPA tab.
        assertEquals(0, next.getIntExtra(AppUtils.extraSecurityKey(), -1))
    }
}
