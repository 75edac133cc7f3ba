/*
 * Shows one scanned Wi-Fi network. It reads the SSID, password and ML Kit security type from the
 * launching intent, draws them as a black vector QR code, fills the text fields and adds a row to
 * the scan history database on an IO coroutine. Connecting runs through dialogs and result
 * launchers: checkWifiState either asks to turn Wi-Fi on or calls showConnectDialog, and those
 * dialogs come back through onConfirm, which branches on the dialogFor string to network
 * suggestions, Wi-Fi settings or direct WifiConfiguration. Saving runs from the name dialog into
 * onAction and saveQrToGallery. Sharing writes a separate PNG and sends it through a FileProvider
 * URI, while finishOnBack and the result extras keep this screen in step with the editor.
 */
package com.privitra.qrforwifi.activities

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat

import com.privitra.qrforwifi.R
import app.binding.ScanPreviewBinding
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.github.bririria.customqrgenerator.vector.createQrVectorOptions
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.showConnectInstructionsDialog
import app.dialog.showSaveNameDialog
import app.dialog.showStepsDialog
import app.dialog.showWifiNameDialog
import app.dialog.showWifiTurnOnDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringEscapeUtils

import base.BaseActivity

import app.callback.ActivityCallback
import app.callback.HistoryActionListener
import app.callback.WifiNameCallback
import app.callback.WifiTurnOnCallback

import java.io.File
import java.io.FileOutputStream
import utils.setWifiKey

/**
 * The overridden methods further down (onConfirm twice, onAction, onComplete, getCallback) come
 * from these interfaces; the dialog helpers are handed this activity.
 */
class ScanPreviewActivity : BaseActivity<ScanPreviewBinding>(ScanPreviewBinding::inflate),
    ActivityCallback, HistoryActionListener, WifiTurnOnCallback, WifiNameCallback{
    private lateinit var scanner: BarcodeScanner
    /**
     * Stays null until checkWifiState runs; later readers use safe calls, so a null manager counts
     * as Wi-Fi off in wifiSettingsLauncher and makes setWifiEnabled a no-op.
     */
    private var wifiManager: WifiManager? = null
    private var ssid: String = ""
    private var password: String = ""
    /**
     * Holds an ML Kit Barcode.WiFi constant, not the editor's tab index; openEditor converts
     * between the two.
     */
    private var securityType = Barcode.WiFi.TYPE_WPA
    /**
     * Background scope shared by the directory listing, the history insert and the PNG compression
     * in saveQrToGallery.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Names of files already in the scan directory, handed to the save-name dialog.
     */
    private var imageList = ArrayList<String>()
    /**
     * True means back plays the exit transition; false means back returns RESULT_OK with the
     * back-key extra.
     */
    private var finishOnBack = true
    private fun checkWifiState() {
        // Caches the manager in the field so connectWifi, onConfirm() and wifiSettingsLauncher can
        // reuse it.
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        if (!wifiManager!!.isWifiEnabled) {
            showWifiTurnOnDialog(this, ssid)
        } else{
            showConnectDialog()
        }
    }

    /**
     * Reads the SSID and password from the text views, which loadIntentData filled from the same
     * fields.
     */
    private fun connectWifi() {
        val networkSSID = binding.tvWifiSSID.text.toString()
        val networkPass = binding.tvWifiPass.text.toString()

        // On API 29 and up it does not configure the network itself and only opens the system
        // Wi-Fi screen; any return comes back through wifiConnectLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    val cn = ComponentName(
                        "com.android.settings",
                        "com.android.settings.wifi.WifiSettings"
                    )
                    component = cn
                }
                wifiConnectLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                // Falls back to the public settings action when the explicit Settings component
                // cannot be resolved.
                wifiConnectLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        } else {
            // Create WifiConfiguration object.
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects the SSID wrapped in double quotes; for example, Home is
            // stored as "Home" with the quotes.
            wifiConfig.SSID = String.format("\"%s\"", networkSSID)
            // The key goes where the scanner's type takes it.
            setWifiKey(wifiConfig, securityType, networkPass)

            wifiManager?.let {
                // Add WifiConfiguration to WifiManager.
                val netId =it.addNetwork(wifiConfig)
                // Disconnecting first, then enabling with attemptConnect true and reconnecting,
                // moves the device onto the newly added network ID.
                it.disconnect()
                it.enableNetwork(netId, true)
                it.reconnect()
            }
        }
    }

    /**
     * Builds three lines of "label : value" from the text views, so the security line shows the
     * cipher name set in loadIntentData, such as WPA.
     */
    private fun copyWifiDetails(){
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val wifiDetails = StringBuilder()
        wifiDetails.append(getString(R.string.wifi_name)).append(" : ").append(binding.tvWifiSSID.text).append("\n")
        wifiDetails.append(getString(R.string.security)).append(" : ").append(binding.tvWifiSecuriy.text).append("\n")
        wifiDetails.append(getString(R.string.password)).append(" : ").append(binding.tvWifiPass.text)

        // "Copy :" is only the clip's label; the copied text is the built details.
        val clip = ClipData.newPlainText("Copy :", wifiDetails.toString())

        clipboard.setPrimaryClip(clip)
    }

    /**
     * Does nothing below API 29. Open networks get no passphrase, and WEP and WPA both get a WPA2
     * passphrase.
     */
    private fun suggestWifiNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val suggestion =
                WifiNetworkSuggestion.Builder().setSsid(ssid)
                    .apply { if (securityType != Barcode.WiFi.TYPE_OPEN) setWpa2Passphrase(password) }.build()
            val suggestionsList = ArrayList<WifiNetworkSuggestion>()
            suggestionsList.add(suggestion)
            val wifiManager =applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val status = wifiManager.addNetworkSuggestions(suggestionsList)
            // The steps dialog carries the allow_wi_fi_control_permission dialogFor, which
            // onConfirm routes to openAppSearchSettings; every other status shows the connect
            // instructions.
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED){
               showStepsDialog(this, ssid, getString(R.string.allow_wi_fi_control_permission))
            } else{
                showConnectInstructionsDialog(this, ssid, getString(R.string.connect))
            }
        }
    }
    /**
     * Asks the media scanner to index the written file so it appears in galleries.
     */
    private fun scanMediaFile(uri: Uri) {
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = uri
        sendBroadcast(scanIntent)
    }

    /**
     * Needs a laid-out view: a width or height of zero makes createBitmap throw.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Runs on IO. If the directory is missing or listFiles returns null, the list stays empty.
     */
    private fun loadImageList() {
        coroutineScope.launch {
            val targetDirectory = File(AppUtils.scanDirectory())
            if (targetDirectory.exists()) {
                val files = targetDirectory.listFiles()
                if (files != null) {
                    for (file in files) {
                        // The save dialog reads this list on the main thread, so it is filled there.
                        runOnUiThread { imageList.add(file.name) }
                    }
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.ivShare.setOnClickListener{
            shareQrCode()
        }
        binding.ivCopy.setOnClickListener {
            copyWifiDetails()
        }
        binding.ivConnect.setOnClickListener {
            checkWifiState()
        }
        binding.rlSave.setOnClickListener {
            showSaveNameDialog(this, imageList)
        }
        binding.tvColorChange.setOnClickListener {
            openEditor()
        }
        // The toolbar's settings icon is turned into a back button by setUpToolbar.
        binding.tbPreviewQr.ivSettings.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Nothing is read from the result; returning only turns off adManager's allowed flag.
     */
    private val wifiConnectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.adManager.setAllowed(false)
    }

    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.adManager.setAllowed(false)
        }

    /**
     * Only RESULT_OK results are acted on, and both extras may apply to the same result.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                if (it.resultCode == RESULT_OK) {
                    if (it.data?.getStringExtra(AppUtils.extraBackKey()) == AppUtils.extraBackKey()){
                        // The editor reported a back press, so the next back press here exits
                        // normally instead of returning the back key.
                        finishOnBack = true
                    }
                    if (it.data?.getStringExtra(AppUtils.extraResultKey()) == AppUtils.extraResultKey()){
                        // Passes the editor's result-key result on to this screen's caller and
                        // closes this screen as well.
                        setResult(RESULT_OK, Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey()))
                        finish()
                    }
                }
            }
        }

    private val appSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // After the user returns from app settings, the suggestion is tried again.
            BaseActivity.adManager.setAllowed(false)
            suggestWifiNetwork()
        }


    private val wifiSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.adManager.setAllowed(false)
            // Waits 100 ms on the main looper before reading the Wi-Fi state, then either goes on
            // to the connect dialog or asks again to turn Wi-Fi on.
            Handler(Looper.getMainLooper()).postDelayed({
              if (wifiManager?.isWifiEnabled == true) {
                  showConnectDialog()
                } else {
                    showWifiTurnOnDialog(this, ssid)
                }
            }, 100)
        }

    /**
     * Has three branches: above API 29, exactly API 29, and below it. The first two use the
     * wi_fi_permission dialogFor, which onConfirm turns into suggestWifiNetwork. Below 29 the
     * connect dialogFor leads onConfirm to connectWifi.
     */
    private fun showConnectDialog() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val message =
                getString(R.string.allow_wi_fi_permission_show_on_next_dialog_for_connecting_to_the_selected_wi_fi_network)
            val dialogFor = getString(R.string.wi_fi_permission)
            showWifiNameDialog(this, message, dialogFor)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val message =  getString(R.string.wifi_alert_10_message)
            val dialogFor = getString(R.string.wi_fi_permission)
            showWifiNameDialog(this, message, dialogFor)
        } else {
            showConnectInstructionsDialog(this, ssid, getString(R.string.connect))
        }
    }

    private fun openEditor() {
        // Cleared before launching, so a back press here after returning reports the back key to
        // the caller unless the editor's result sets it true again.
        finishOnBack = false
        val intent = Intent(this, EditQRCodeActivity::class.java)
        // escapeJava turns characters such as a tab into a backslash sequence; loadIntentData
        // applies unescapeJava to the SSID it receives.
        intent.putExtra(AppUtils.extraSsidKey(), StringEscapeUtils.escapeJava(ssid))
        intent.putExtra(AppUtils.extraPasswordKey(),password)
        // The editor takes a tab index: WPA 0, WEP 1, open 2 (the scanner's WPA, WEP and open).
        intent.putExtra(AppUtils.extraSecurityKey(), when (securityType) { Barcode.WiFi.TYPE_OPEN -> 2; Barcode.WiFi.TYPE_WEP -> 1; else -> 0 })
        editLauncher.launch(intent)

    }

    /**
     * Below API 29 nothing is launched, so appSearchLauncher never fires.
     */
    private fun openAppSearchSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(Settings.ACTION_APP_SEARCH_SETTINGS)
            appSearchLauncher.launch(intent)
        }
    }

    /**
     * Writes a fresh PNG named IMG_ plus the millisecond clock into the QR directory. Any
     * exception returns null, and shareImage then sends an empty stream list.
     */
    private fun saveQrImage(): Uri? {
        val imagePrefix = "IMG_"
        val imageName = imagePrefix + System.currentTimeMillis()
        val bitmap = captureView(binding.ivQR)
        val appFile = File(AppUtils.appDirectory())
        // Each mkdir creates one directory and its result is ignored; a failed write surfaces as
        // the exception caught below.
        if (!appFile.exists()) {
            appFile.mkdir()
        }
        val targetFile = File(AppUtils.qrDirectory())
        if (!targetFile.exists()) {
            targetFile.mkdir()
        }
        return try {
            val file = File(targetFile, imageName + AppUtils.imageExtension())
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            val outputUri = Uri.fromFile(file)
            scanMediaFile(outputUri)
            fileOutputStream.flush()
            fileOutputStream.close()
            outputUri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Opens the stream on the calling thread, compresses on IO, then closes it and navigates on
     * the UI thread.
     */
    private fun saveQrToGallery(bitmap: Bitmap, name: String) {
        val appFile = File(AppUtils.appDirectory())
        if (!appFile.exists()) {
            appFile.mkdir()
        }
        val targetFile = File(AppUtils.scanDirectory())
        if (!targetFile.exists()) {
            targetFile.mkdir()
        }
        try {
            val file = File(targetFile, name+AppUtils.imageExtension())
            val fileOutputStream = FileOutputStream(file)
            coroutineScope.launch {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                val outputUri = Uri.fromFile(file)
                scanMediaFile(outputUri)
                runOnUiThread {
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    // Sets the result-key result before launching PreviewQRActivity with
                    // finishCurrent true.
                    setResult(RESULT_OK, Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey()))
                    launchActivity(Intent(this@ScanPreviewActivity, PreviewQRActivity::class.java)
                        .putExtra(AppUtils.extraSourceKey(), AppUtils.sourceScanValue())
                        .putExtra(AppUtils.extraImageUriKey(),outputUri.toString()),
                        finishCurrent = true
                    )
                    ActivityUtils.overrideExitTransition(this@ScanPreviewActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun loadIntentData() {
        // Missing extras fall back to empty strings and WPA.
        ssid = StringEscapeUtils.unescapeJava(intent.getStringExtra(AppUtils.extraSsidKey())?: "")
        password = intent.getStringExtra(AppUtils.extraPasswordKey())?: ""
        securityType = intent.getIntExtra(AppUtils.extraSecurityKey(), Barcode.WiFi.TYPE_WPA)

        // Open and WEP map to their own; every other value, including the default, maps to WPA.
        val cipherType = when (securityType) {
            Barcode.WiFi.TYPE_OPEN -> QrData.Wifi.Authentication.OPEN
            Barcode.WiFi.TYPE_WEP -> QrData.Wifi.Authentication.WEP
            else -> QrData.Wifi.Authentication.WPA
        }

        // All three colour roles are solid black.
        val options = createQrVectorOptions {
            colors {
                frame = QrVectorColor.Solid(getColor(R.color.black)) // Frame color
                ball  = QrVectorColor.Solid(getColor(R.color.black))  // Ball color
                dark  = QrVectorColor.Solid(getColor(R.color.black)) // Dark modules color
            }
        }
        // The QR payload is built from the same cipher, SSID and password shown in the text
        // fields.
        val drawable = QrCodeDrawable(this, QrData.Wifi(cipherType, ssid, password), options)
        binding.ivQR.setImageDrawable(drawable)
        binding.tvWifiSSID.text = ssid
        binding.tvWifiPass.text = password
        // Shows the enum name, for example OPEN, WEP or WPA.
        binding.tvWifiSecuriy.text = cipherType.toString()
    }

    /**
     * Every share writes a new copy through saveQrImage.
     */
    private fun shareQrCode() {
        shareImage(saveQrImage())
    }

    private fun shareImage(uri: Uri?) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "image/*"
        }
        val uriList = ArrayList<Uri>()
        val imageFile = uri?.path?.let { File(it) }
        if (imageFile != null) {
            val shareUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "$packageName.provider", imageFile)
            } else {
                Uri.fromFile(imageFile)
            }
            uriList.add(shareUri)
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        // Lets the receiving app read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            " ${getString(R.string.share_app_message)}\n        https://play.google.com/store/apps/details?id=$packageName\n        ".trimIndent()
        )
        shareLauncher.launch(shareIntent)    }

    /**
     * loadIntentData must run before setClickListeners and saveScanToDatabase, because both use
     * ssid, password and securityType; each onCreate therefore inserts one history row.
     */
    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
        setUpToolbar()
        scanner = BarcodeScanning.getClient()
        loadImageList()
        loadIntentData()
        setClickListeners()
        saveScanToDatabase()
    }

    /**
     * Re-applies the window setup and reloads the banner.
     */
    override fun onComplete(){
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    override fun getCallback(): ActivityCallback = this

    /**
     * Branches on equality with localized string resources, so dialogFor must be passed exactly
     * the string the dialog was opened with.
     */
    override fun onConfirm(dialogFor: String) {
        if (dialogFor == getString(R.string.wi_fi_permission)){
            suggestWifiNetwork()
        } else if (dialogFor == getString(R.string.connect)){
            // On API 29 and up a network suggestion is tried first; an app-disallowed status shows
            // the permission steps instead of opening Wi-Fi settings.
            var showConnect = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val suggestion =
                    WifiNetworkSuggestion.Builder().setSsid(ssid)
                        .apply { if (securityType != Barcode.WiFi.TYPE_OPEN) setWpa2Passphrase(password) }.build()
                val suggestionsList = ArrayList<WifiNetworkSuggestion>()
                suggestionsList.add(suggestion)
                val wifiManager =
                    applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                val status = wifiManager.addNetworkSuggestions(suggestionsList)
                if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED){
                    showConnect = false
                    showStepsDialog(this, ssid, getString(R.string.allow_wi_fi_control_permission))
                }
            }
            if (showConnect) connectWifi()
        } else if (dialogFor == getString(R.string.allow_wi_fi_control_permission)){
            openAppSearchSettings()
        }
    }

    /**
     * Draws the current QR view into a bitmap and hands it, with the name chosen in the save
     * dialog, to saveQrToGallery.
     */
    override fun onAction(fileName: String) {
        // The view is laid out and drawn on the main thread, as every view must be.
        coroutineScope.launch(Dispatchers.Main) {
            val bitmap = Bitmap.createBitmap(
                binding.ivQR.width,
                binding.ivQR.width, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            binding.ivQR.layout(binding.ivQR.left, binding.ivQR.top, binding.ivQR.right, binding.ivQR.bottom)
            binding.ivQR.draw(canvas)
            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    saveQrToGallery(bitmap, fileName)
                }
            }
        }
    }

    /**
     * Called from the turn-on dialog. On API 29 and up apps cannot toggle Wi-Fi, so Settings opens
     * and wifiSettingsLauncher rechecks the state; below 29 Wi-Fi is enabled directly before the
     * connect dialog.
     */
    override fun onConfirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            wifiSettingsLauncher.launch(intent)
        } else {
            wifiManager?.setWifiEnabled(true)
            showConnectDialog()
        }
    }
    /**
     * Stores null, the SSID, the password, the ML Kit security type, the current millis as a
     * string and false; the insert runs on IO.
     */
    private fun saveScanToDatabase(){
        coroutineScope.launch {
            ScanHistoryDatabase.getDatabase(this@ScanPreviewActivity).getScanHistoryDao().addScanHistory(
                ScanedHistoryModel(null, ssid, password,securityType,System.currentTimeMillis().toString(),false)
            )
        }
    }

    /**
     * Both branches still call super, so this screen always closes.
     */
    override fun onBackPressed() {
        if (finishOnBack) {
            ActivityUtils.overrideExitTransition(this@ScanPreviewActivity)
        } else {
            setResult(RESULT_OK, Intent().putExtra(AppUtils.extraBackKey(), AppUtils.extraBackKey()))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Sets dark status-bar icons, shows the back icon in the settings slot and titles the toolbar
     * Preview.
     */
    private fun setUpToolbar() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        binding.tbPreviewQr.ivSettings.visibility = View.VISIBLE
        binding.tbPreviewQr.ivSettings.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back))
        binding.tbPreviewQr.tvToolbarTitle.text = getString(R.string.preview)
    }

}
