/*
 * Runs the home screen of an app that creates QR codes for Wi‑Fi networks and scans QR codes. On
 * create it wires the toolbar, the drawer and the tile listeners, schedules a delayed notification
 * job, starts the ad-status fetch, wipes the QR directory, opens the scan history database off the
 * main thread and asks for notification permission. The create-QR and scan tiles both go through
 * proceedWithPermission, and the permission result, the location prompt result and the return from
 * app settings all loop back into that method. onResume and onComplete read shared-preference
 * flags to hide drawer items, the purchase icon and the banner.
 */
package com.privitra.qrforwifi.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import base.BaseActivity
import app.callback.ActivityCallback
import app.binding.MainBinding
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import com.privitra.qrforwifi.datalayers.serverad.OnAdLoaded
import com.privitra.qrforwifi.notification.workmanager.NotificationWorkStart
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.google.android.material.navigation.NavigationView
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.PermissionHelper
import utils.getNotificationDelay
import utils.isNetworkAvailable
import app.dialog.AppUpdateHelper.rateApp
import app.dialog.requestLocationEnable
import app.dialog.AppUpdateHelper.shareApp
import app.dialog.showInfoDialog
import app.dialog.showNonCancelableDialog
import app.dialog.showUpdateDialog
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Serves as its own ActivityCallback through getCallback, its own OnAdLoaded through
 * fetchAdStatus, the click listener for the toolbar icons and the listener for drawer items.
 */
class MainActivity : BaseActivity<MainBinding>(MainBinding::inflate), ActivityCallback,
    OnAdLoaded, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in init only from whether the "comeFromDemo" extra is present, whatever its value; when
     * true, adLoad never redirects to DemoActivity.
     */
    private var isFromDemo: Boolean = false
    private lateinit var wifiManager: WifiManager
    /**
     * All three must be granted for the create-QR flow; onRequestPermissionsResult treats any
     * single denial as failure.
     */
    private val wifiPermissions = arrayOf(
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * The codes 101 and 102 are passed as runtime permission request codes and also select the
     * branch in proceedWithPermission and showPermissionRationale, so they must stay distinct.
     */
    private val wifiRequestCode = 101
    private val cameraRequestCode = 102
    /**
     * Sent with the location-enable request and matched in onActivityResult to resume the Wi‑Fi
     * flow.
     */
    private val locationRequestCode = 103
    /**
     * Requested only on API 33 and later, and only by requestNotificationPermission.
     */
    private val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Back press opens ExitActivity through this launcher; an OK result only clears the loader and
     * does not finish this activity.
     */
    private val exitResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppUtils.resultOk()) {
            loader.setLoading(false)
        }
    }

    /**
     * Creating a QR needs the Wi‑Fi and location permissions and scanning needs the camera, so
     * these two tiles go through proceedWithPermission while the list screens open directly.
     */
    private fun setUpClickListeners() {
        binding.llCreateQr.setOnClickListener {
            proceedWithPermission(wifiRequestCode)
        }
        binding.llScanQr.setOnClickListener {
            proceedWithPermission(cameraRequestCode)
        }
        binding.llQrCodes.setOnClickListener {
            launchActivity(Intent(this,MyQRCodesActivity::class.java))
        }

        binding.llHistory.setOnClickListener {
            launchActivity(Intent(this@MainActivity, MyQrActivity::class.java))
        }
        // setUpHeaderListeners runs earlier in init, so this lambda replaces the activity listener
        // on ivRateHome.
        binding.tbMain.ivRateHome.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Only hides the item; the item stays in the menu, and calling this again for the same id just
     * sets the same state.
     */
    private fun hideMenuItem(id: Int) {
        val navigationView: NavigationView = binding.nvHome
        val menu = navigationView.getMenu()
        val menuItem = menu.findItem(id)
        menuItem.setVisible(false)

    }

    /**
     * With a null tint list the drawer icons keep their own colours. The toggle is added as a
     * drawer listener and synced so its state follows the drawer.
     */
    private fun setUpNavigationDrawer() {

        binding.nvHome.setNavigationItemSelectedListener(this)
        binding.nvHome.itemIconTintList = null
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            com.privitra.qrforwifi.R.string.navigation_drawer_open,
            com.privitra.qrforwifi.R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun openLicense() {
        launchActivity(Intent(this, LicenseDetailActivity::class.java))
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("url", "http://consent.example:8081/consent/policy/SampleApps")
        startActivity(intent)

    }

    private fun openSettings() {
        launchActivity(Intent(this, SettingActivity::class.java))
    }


    /**
     * Sends the three toolbar icons to onClick, which tells them apart by view id.
     */
    private fun setUpHeaderListeners() {
        binding?.apply {
            tbMain.ivSettings.setOnClickListener(this@MainActivity)
            tbMain.ivRateHome.setOnClickListener(this@MainActivity)
            tbMain.ivInApp.setOnClickListener(this@MainActivity)
        }
    }

    /**
     * Needs a network connection. When the stored ad-free flag is set, the consent form is skipped
     * and the consent item is hidden instead.
     */
    private fun handleConsentClick() {
        if (isNetworkAvailable(this)) {
            val isAdsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!isAdsRemoved)
                showConsentForm()
            else
                hideMenuItem(com.privitra.qrforwifi.R.id.navConsent)
        } else {
            showInfoDialog()
        }
    }

    /**
     * The purchase starts only from the dialog's confirm action, and only when the network is
     * available.
     */
    private fun onRemoveAdsClick() {
        if (isNetworkAvailable(this)) {
            showDialogBuyAdFree(this)
            {
                purchaseRemoveAds()
            }
        } else {
            showInfoDialog()
        }
    }

    private fun onPrivacyClick() {
        if (isNetworkAvailable(this)) {
            openPrivacyPolicy()
        } else {
            showInfoDialog()
        }

    }

    private fun showRateDialog() {
        showRateAppDialog(this) {
            rateApp(this)
        }
    }

    /**
     * Passes this activity, which implements OnAdLoaded, to fetchAdStatus.
     */
    private fun loadAds() {
        fetchAdStatus(this)

    }


    private fun setUpAds() {
        loadAds()
    }


    /**
     * Each creation of the activity deletes the QR directory from AppUtils.qrDirectory() on the
     * main thread before the database is opened.
     */
    private fun init() {

        isFromDemo = intent.hasExtra("comeFromDemo")
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        setUpHeaderListeners()
        setUpToolbar()
        scheduleNotificationWork()
        setUpAds()
        checkPurchasePending()
        setUpNavigationDrawer()
        setUpClickListeners()
        val file = File(AppUtils.qrDirectory())
        deleteRecursively(file)
        initDatabase()
        requestNotificationPermission()


    }

    /**
     * Uses request code 1234, which onRequestPermissionsResult does not match, so nothing follows
     * a grant or a denial of this request.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasPermissions(this, notificationPermissions)) {
                PermissionHelper.requestPermissions(
                    this,
                    notificationPermissions,
                    1234
                )
            }
        }
    }

    /**
     * Shows a dialog the user cannot cancel whenever the stored pending-purchase flag is true; it
     * runs from init and again from onComplete.
     */
    private fun checkPurchasePending() {
        val isPurchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (isPurchasePending) {
            showNonCancelableDialog()
        }
    }

    /**
     * The delay is read in minutes, so a value of 30 means the worker runs no sooner than 30
     * minutes after this call. A new one-time request is enqueued on each onCreate, including
     * recreation.
     */
    private fun scheduleNotificationWork() {

        val delayMinutes: Long = getNotificationDelay()
        val notificationWorker =
            OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
                .setInitialDelay(
                    delayMinutes, TimeUnit.MINUTES
                ) // Set the intended delay in minutes
                .build()
        WorkManager.getInstance(applicationContext).enqueue(notificationWorker)
    }

    //this funtion is called in init
    private fun setUpToolbar() {
        binding?.apply {
            tbMain.ivInApp.visibility = View.VISIBLE
            tbMain.tvToolbarTitle.visibility = View.GONE
            tbMain.tvToolbarTitle.text = getString(com.privitra.qrforwifi.R.string.app_name)
            tbMain.ivRateHome.visibility = View.VISIBLE
            tbMain.ivSettings.visibility = View.VISIBLE

        }
    }

    /**
     * Opens the database on the IO dispatcher so any creation work stays off the main thread; the
     * scope is not tied to the activity lifecycle.
     */
    private fun initDatabase() {
        CoroutineScope(Dispatchers.IO).launch {
            ScanHistoryDatabase.getDatabase(this@MainActivity)
        }
    }

    /**
     * Returns this activity, since it implements ActivityCallback.
     */
    override fun getCallback(): ActivityCallback {
        return this
    }

    /**
     * The isAdLoaded value is ignored. When the stored "isStatusChanged" flag is true, it opens
     * DemoActivity and finishes this activity, unless this instance was started with the demo
     * extra.
     */
    override fun adLoad(isAdLoaded: Boolean) {

        if (!isFromDemo) {
            if (AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)) {
                startActivity(Intent(this@MainActivity, DemoActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Any open dialog is dismissed first, so only one is shown. On confirm, if the system still
     * allows a rationale it requests again; otherwise it opens this app's details settings through
     * the matching launcher, whose callback rechecks on return. Cancel does nothing.
     */
    private fun showPermissionRationale(requestCode: Int, title: String, message: String) {
        PermissionHelper.dismissDialog()
        PermissionHelper.showPermissionDialog(this, title, message, {
            if (requestCode == wifiRequestCode) {
                if (PermissionHelper.shouldShowRationale(this, wifiPermissions)) {
                    PermissionHelper.requestPermissions(this, wifiPermissions, requestCode)
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    if (requestCode == wifiRequestCode) {
                        wifiSettingsLauncher.launch(intent)
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                if (PermissionHelper.shouldShowRationale(this, cameraPermissions)) {
                    PermissionHelper.requestPermissions(this, cameraPermissions, requestCode)
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    if (requestCode == cameraRequestCode) {
                        cameraSettingsLauncher.launch(intent)
                    }
                }
            }

        }, {})
    }


    /**
     * Ignores the settings result and re-runs the camera check, so the scanner opens only if the
     * user granted the permission in settings.
     */
    private val cameraSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        loader.setLoading(false)
        proceedWithPermission(cameraRequestCode)
    }

    private val wifiSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        loader.setLoading(false)
        // Recheck permission after returning from Settings
        proceedWithPermission(wifiRequestCode)
    }

    /**
     * For Wi‑Fi with permissions granted but location off, it asks to enable location with code
     * 103; an OK result in onActivityResult re-enters here with 101 and opens SelectWifiActivity.
     * Codes other than 101 and 102 do nothing.
     */
    private fun proceedWithPermission(requestCode: Int) {
        if (requestCode == wifiRequestCode) {
            if (PermissionHelper.hasPermissions(this, wifiPermissions)) {
                if (isLocationEnabled()) {
                    launchActivity(Intent(this, SelectWifiActivity::class.java))
                } else {
                    PermissionHelper.dismissDialog()
                    requestLocationEnable(this, requestCode = locationRequestCode)
                }
            } else {
                PermissionHelper.dismissDialog()
                PermissionHelper.requestPermissions(this, wifiPermissions, requestCode)
            }
        } else if (requestCode == cameraRequestCode) {
            if (PermissionHelper.hasPermissions(this, cameraPermissions)) {
                launchActivity(Intent(this, com.privitra.qrforwifi.activities.ScanQRCodeActivity::class.java))
            } else {
                PermissionHelper.dismissDialog()
                PermissionHelper.requestPermissions(this, cameraPermissions, requestCode)
            }
        }
    }

    /**
     * A provider query that throws counts as disabled, so a failure sends the user to the location
     * prompt rather than crashing.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        var isGpsEnabled = try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }
        var isNetworkEnabled = try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }

        // Either provider being on means location is on (for example GPS on, network off); only
        // with both off does the Wi‑Fi flow ask the user to enable location.
        return isGpsEnabled || isNetworkEnabled
    }

    /**
     * The loader is cleared for every result; only the location code is acted on, and only when
     * the result is OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loader.setLoading(false)
        when (requestCode) {
            locationRequestCode -> {
                if (resultCode == RESULT_OK) {
                    proceedWithPermission(wifiRequestCode)
                }
            }
        }
    }

    /**
     * Goes depth first because File.delete fails on a non-empty directory, so children are removed
     * before their parent. The return value reflects only the top-level delete; a missing path
     * gives false.
     */
    private fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            file.listFiles().forEach { child ->
                if (child.isDirectory)
                    deleteRecursively(child)
                else
                    child.delete()
            }
        }
        return file.delete()
    }

    /**
     * Does not call super, so back never closes the activity directly; it always shows
     * ExitActivity.
     */
    override fun onBackPressed() {
        val exitIntent = Intent(this@MainActivity, ExitActivity::class.java)
        exitResultLauncher.launch(exitIntent)
    }

    /**
     * The ivRateHome branch only runs if this activity is still that view's listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.privitra.qrforwifi.R.id.ivInApp -> {
                onRemoveAdsClick()
            }

            com.privitra.qrforwifi.R.id.ivRateHome -> {
                showRateDialog()
            }

            com.privitra.qrforwifi.R.id.ivSettings -> {
                openSettings()
            }
        }
    }


    /**
     * Repeats the banner and purchase-icon logic from onResume, then checks for a pending purchase
     * again.
     */
    override fun onComplete() {

        if (ActivityUtils.isAdsAllowed()) {
            ActivityUtils.loadBanner(this, binding.rlAds.container)
        } else {
            binding.rlAds.container.visibility = View.GONE
        }
        val isAdsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemoved) binding.tbMain.ivInApp.visibility = View.GONE
        checkPurchasePending()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * After any item, including unknown ids, the drawer closes; returning true marks the item as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            com.privitra.qrforwifi.R.id.navConsent -> {
                handleConsentClick()
            }

            com.privitra.qrforwifi.R.id.navRate -> {
                showRateAppDialog(this) {
                    rateApp(this)
                }

            }

            com.privitra.qrforwifi.R.id.navShare -> {
                val message = getString(com.privitra.qrforwifi.R.string.share_app_message)
                shareApp(this, message)
            }

            com.privitra.qrforwifi.R.id.navLicense -> {
                openLicense()
            }

            com.privitra.qrforwifi.R.id.navInApp -> {
                onRemoveAdsClick()
            }

            com.privitra.qrforwifi.R.id.navPrivacy -> {
                onPrivacyClick()
            }

            com.privitra.qrforwifi.R.id.navCheckUpd -> {
                showUpdateDialog()
            }

        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Success means every returned result is a grant. For example, Wi‑Fi with fine and coarse
     * location denied gives 1 of 3, so the rationale is shown. An empty result from an interrupted
     * request gives 0 of 0, which calls proceedWithPermission; that checks the permissions again
     * and requests them if they are still missing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == wifiRequestCode) {
            val granted = mutableListOf<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                }
            }

            if (granted.size == grantResults.size) {
                proceedWithPermission(requestCode)
            } else {
                val title = getString(com.privitra.qrforwifi.R.string.location_permission_title)
                val message = getString(com.privitra.qrforwifi.R.string.location_pernmission_message)
                showPermissionRationale(requestCode, title, message)
            }
        }
        if (requestCode == cameraRequestCode) {
            val granted = mutableListOf<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                }
            }

            if (granted.size == grantResults.size) {
                proceedWithPermission(requestCode)
            } else {
                val title = getString(com.privitra.qrforwifi.R.string.camera_permission_title)
                val message = getString(com.privitra.qrforwifi.R.string.camera_permission_message)
                showPermissionRationale(requestCode, title, message)
            }
        }
    }
    /**
     * navConsent and navInApp stay visible only when ads are not removed and the Play Store flag
     * is set, and navConsent also needs the EEA flag. With ads not removed, the store flag set and
     * the EEA flag unset, only navInApp stays visible. The purchase icon is hidden when ads are
     * removed or the store flag is unset.
     */
    override fun onResume() {
        val isRemoveAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isRemoveAds){
            if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE",false)){
                hideMenuItem(com.privitra.qrforwifi.R.id.navConsent)
                hideMenuItem(com.privitra.qrforwifi.R.id.navInApp)
            }
        } else{
            hideMenuItem(com.privitra.qrforwifi.R.id.navConsent)
            hideMenuItem(com.privitra.qrforwifi.R.id.navInApp)
        }
        val eeaUser = AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)
        if (eeaUser.not()) {
            hideMenuItem(com.privitra.qrforwifi.R.id.navConsent)
        }
        if (ActivityUtils.isAdsAllowed()) {
            ActivityUtils.loadBanner(this, binding.rlAds.container)
        } else {
            binding.rlAds.container.visibility = View.GONE
        }
        val isAdsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemoved) binding.tbMain.ivInApp.visibility = View.GONE
        val isFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) {
            binding.tbMain.ivInApp.visibility = View.GONE
        }
        super.onResume()
    }
}
