/*
 * Lists nearby Wi-Fi networks from a scan and passes a chosen network, or a blank manual entry, to
 * EnterWiFiDetailScreen. onCreate calls init, which gets the WifiManager, binds the adapter to the
 * shared scanResults list, registers the scan receiver and starts a scan. The receiver waits 2
 * seconds, refills that list from the manager, and swaps the scanning animation for the list.
 * Detail screens are launched through detailLauncher, and their result decides whether this screen
 * returns a result and finishes. The exitOnBack flag, set by launches and results, decides whether
 * back shows an interstitial ad.
 */
package com.privitra.qrforwifi.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import app.binding.SelectWifiBinding
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import adapter.ScannedWifiAdapter
import com.privitra.qrforwifi.R
import base.BaseActivity
import app.callback.ActivityCallback
import listener.ScannedWifiListener

@SuppressLint("MissingPermission")
class SelectWifiActivity : BaseActivity<SelectWifiBinding>(SelectWifiBinding::inflate),
    ActivityCallback, ScannedWifiListener {

    private var wifiManager: WifiManager? = null
    private var adapter: ScannedWifiAdapter? = null
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged must follow each refill.
     */
    private val scanResults = ArrayList<ScanResult>()
    /**
     * Starts true, is set false whenever a detail screen is launched, and is set true again when a
     * detail result carries the back marker.
     */
    private var exitOnBack = true

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onDetailResult(it) }

    private val scanReceiver: BroadcastReceiver = ScanResultsReceiver()

    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)

        wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        setUpToolbar()
        setUpAdapter()
        // The receiver is registered before the first startScan so the results broadcast for that
        // scan can be received.
        registerScanReceiver()
        setUpClickListeners()

    }

    private fun setUpClickListeners() {
        binding.rlAddNetwork.setOnClickListener { onManualEntryClicked(it) }
        binding.tbScanWifi.ivSettings.setOnClickListener { onBackClicked(it) }
        binding.tbScanWifi.llRefresh.setOnClickListener { onRescanClicked(it) }
    }

    private fun onRescanClicked(view: View) {
        // startScan hides the list while it is empty, and it is redrawn once new results arrive.
        scanResults.clear()
        startScan()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onManualEntryClicked(view: View) {
        // With the flag false, back from this screen returns the back marker to the caller instead
        // of showing the ad.
        exitOnBack = false
        val intent = Intent(this, EnterWiFiDetailScreen::class.java)
            .putExtra(AppUtils.extraSsidKey(), "")
            .putExtra(AppUtils.extraSecurityKey(), 0)
        detailLauncher.launch(intent)
    }

    private fun setUpAdapter() {
        adapter = ScannedWifiAdapter(this, scanResults, this)
        binding.rvScannedWifi.adapter = adapter
    }

    private fun setUpToolbar() {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        binding.tbScanWifi.ivSettings.visibility = View.VISIBLE
        binding.tbScanWifi.ivSettings.setImageResource(R.drawable.ic_back)
        binding.tbScanWifi.tvToolbarTitle.text = getString(R.string.title_select_wifi)
        binding.tbScanWifi.llRefresh.visibility = View.VISIBLE
    }

    override fun onScannedWifiClick(scanResult: ScanResult) {
        val cap = scanResult.capabilities
        // Security tab: 0 = WPA/WPA2, 1 = WEP, 2 = open
        val security = when {
            // "WPA2" is checked first but both map to 0; e.g. "[WPA2-PSK-CCMP][ESS]" gives 0 and
            // "[ESS]" alone gives 2.
            cap.contains("WPA2") -> 0
            cap.contains("WPA") -> 0
            cap.contains("WEP") -> 1
            else -> 2
        }
        // An empty SSID is replaced by the not_name string so the detail screen gets a non-empty
        // name.
        val ssid = scanResult.SSID.ifEmpty { getString(R.string.not_name) }
        exitOnBack = false
        val intent = Intent(this, EnterWiFiDetailScreen::class.java)
            .putExtra(AppUtils.extraSsidKey(), ssid)
            .putExtra(AppUtils.extraSecurityKey(), security)
        detailLauncher.launch(intent)
    }

    private fun onDetailResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Each extra's key string also serves as its expected value, so it acts as a marker;
            // null data or a missing extra fails the comparison.
            if (result.data?.getStringExtra(AppUtils.extraBackKey()) == AppUtils.extraBackKey())
                exitOnBack = true
            // The result marker is forwarded to this screen's caller, and the screen closes.
            if (result.data?.getStringExtra(AppUtils.extraResultKey()) == AppUtils.extraResultKey()) {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey())
                )
                finish()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun registerScanReceiver() {
        val filter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        registerReceiver(scanReceiver, filter)
        startScan()
    }

    private inner class ScanResultsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Defaults to false when the extra is absent, which selects the cached-results path.
            val updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            // Runs on the main looper 2000 ms after the broadcast, because the views are updated
            // there.
            Handler(Looper.getMainLooper()).postDelayed({
                if (updated) applyNewScanResults()
                else applyCachedScanResults()
            }, 2000)
        }
    }

    private fun applyCachedScanResults() {
        scanResults.clear()
        wifiManager?.scanResults?.forEach { scanResults.add(it) }
        binding.llScanningAnimation.visibility = View.GONE
        binding.rvScannedWifi.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    private fun applyNewScanResults() {
        scanResults.clear()
        wifiManager?.scanResults?.forEach { scanResults.add(it) }
        binding.llScanningAnimation.visibility = View.GONE
        binding.rvScannedWifi.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    private fun startScan() {
        binding.llScanningAnimation.visibility = View.VISIBLE
        binding.rvScannedWifi.visibility = View.GONE
        // A null manager counts as started, so no retry is scheduled. When startScan returns
        // false, the manager's cached results are shown after 4000 ms.
        val started = wifiManager?.startScan() ?: true
        if (!started) {
            Handler(Looper.getMainLooper()).postDelayed({ onScanRetry() }, 4000)
        }
    }

    private fun onScanRetry() {
        applyCachedScanResults()
    }

    override fun getCallback(): ActivityCallback = this

    override fun onBackPressed() {
        // super.onBackPressed runs in both cases, so the exit ad is shown while this screen
        // finishes.
        if (exitOnBack) ActivityUtils.showInterstitialAd(this) else
            setResult(RESULT_OK, Intent().putExtra(AppUtils.extraBackKey(), AppUtils.extraBackKey()))
        super.onBackPressed()
    }

    /**
     * Repeats the window setup and banner load done in init.
     */
    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in init during onCreate.
        unregisterReceiver(scanReceiver)
    }
}
