/*
 * Loads a QR image whose URI arrives as an intent extra, decodes it with ML Kit and, when the
 * first code is a Wi-Fi code, fills the SSID, password and security fields. It can also share the
 * image or copy the details to the clipboard. Connecting starts at onConnectButtonClick and
 * alternates between dialogs and this activity: each dialog reports back through
 * onConfirm(dialogFor), keyed by its title string, or through the no-argument onConfirm from the
 * turn-on dialog. On Android Q and above the code adds a network suggestion and may open system
 * settings; below Q it builds a WifiConfiguration and enables it directly. Whenever any of the
 * four launched screens returns, adManager.setAllowed(false) is called.
 */
package com.privitra.qrforwifi.activities

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import base.BaseActivity
import app.callback.ActivityCallback
import app.callback.WifiNameCallback
import app.callback.WifiTurnOnCallback
import com.privitra.qrforwifi.R
import app.binding.PreviewQrBinding
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.File
import org.apache.commons.lang3.StringEscapeUtils
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.showConnectInstructionsDialog
import app.dialog.showStepsDialog
import app.dialog.showWifiNameDialog
import app.dialog.showWifiTurnOnDialog
import utils.setWifiKey

/**
 * The dialog helpers are passed this activity and call back into it through these interfaces;
 * getCallback also returns this.
 */
class PreviewQRActivity : BaseActivity<PreviewQrBinding>(PreviewQrBinding::inflate),
    ActivityCallback,
    WifiTurnOnCallback,
    WifiNameCallback {

    private var wifiManager: WifiManager? = null
    /**
     * Empty until a Wi-Fi barcode decodes; after that it holds the unescaped SSID used for
     * suggestions and dialog text.
     */
    private var ssid: String = ""
    /**
     * Overwritten after each successful Wi-Fi decode, and read only by the pre-Q path through
     * setWifiKey.
     */
    private var encryptionType = Barcode.WiFi.TYPE_WPA
    private lateinit var barcodeScanner: BarcodeScanner
    /**
     * All launchers are registered as field initializers, so registration happens while the
     * activity is constructed, before it starts, as registerForActivityResult requires.
     */
    private var shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onHomeResult(result) }
    /**
     * Launched from onConfirm() on Q and above; on return the Wi-Fi state is checked again.
     */
    private var wifiSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onWifiEnableResult(result)
        }
    /**
     * On return from app settings the suggestion is retried, so a permission granted there takes
     * effect without another tap.
     */
    private val appSearchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onWifiPermissionResult(result)
    }
    private val wifiComponentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSettingsResult(result)
    }
    /**
     * Read in init and compared in onBackPressed to decide whether an interstitial follows.
     */
    private var sourceType = ""


    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun onHomeResult(result: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
    }

    private fun onSettingsResult(result: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
    }

    private fun onWifiPermissionResult(result: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
        suggestWifiNetwork()
    }

    private fun onWifiEnableResult(result: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
        // The recheck is posted 100 ms later on the main looper. If Wi-Fi is still off, the
        // turn-on dialog shows again.
        Handler(Looper.getMainLooper()).postDelayed({ checkWifiAndConnect() }, 100)
    }


    /**
     * Uses the same branching as onConnectClicked but keeps the existing wifiManager.
     */
    private fun checkWifiAndConnect() {
        if (wifiManager?.isWifiEnabled == true) {
            showWifiPermissionDialog()
        } else {
            showWifiTurnOnDialog(this, binding.tvWifiSSID.text.toString())
        }
    }

    private fun showWifiPermissionDialog() {
        // Example: SDK 30 or above uses the permission message, SDK 29 uses the Android 10 alert,
        // and SDK 28 returns early with the connect instructions instead of the name dialog.
        val message =
            when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.R..Int.MAX_VALUE -> {
                    getString(R.string.allow_wi_fi_permission_show_on_next_dialog_for_connecting_to_the_selected_wi_fi_network)
                }

                Build.VERSION_CODES.Q -> {
                    getString(R.string.wifi_alert_10_message)
                }

                else -> {
                    // The R.string.connect title routes the confirm in onConfirm to the connect
                    // branch.
                    showConnectInstructionsDialog(
                        this,
                        ssid,
                        getString(R.string.connect)
                    )
                    return
                }
            }
        // The R.string.wi_fi_permission title is the key that onConfirm matches to call
        // suggestWifiNetwork.
        showWifiNameDialog(
            this, message, getString(R.string.wi_fi_permission)
        )
    }

    private fun openAppSearchSettings() {
        // Below Q nothing is launched, so onWifiPermissionResult never runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(Settings.ACTION_APP_SEARCH_SETTINGS)
            appSearchLauncher.launch(intent)
        }
    }

    private fun decodeBarcodeFromImage() {
        val qrCode = Uri.parse(intent.getStringExtra(AppUtils.extraImageUriKey()))
        binding.ivQR.setImageURI(qrCode)
        // The URI's path is treated as a local file path, so only file-style URIs give a usable
        // File.
        val imgFile: File? = qrCode?.path?.let { File(it) }
        if (imgFile != null) {
            // From N onward a content URI is built with authority packageName + ".provider";
            // FileProvider throws IllegalArgumentException if the file lies outside its configured
            // paths.
            val photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "${packageName}.provider", imgFile)
            } else {
                Uri.fromFile(imgFile)
            }

            val image = InputImage.fromFilePath(this, photoURI)
            // Processing is asynchronous, so the fields stay empty until the success listener
            // runs; a Connect tap before that hits the empty-SSID toast.
            barcodeScanner.process(image)
                .addOnSuccessListener { barcodes ->
                    onBarcodeScanned(barcodes)
                }
                .addOnFailureListener { e ->
                    onScanFailure(e)
                }
        }
    }

    private fun onBarcodeScanned(barcodes: List<Barcode>) {
        // Only the first detected barcode is used; any non-Wi-Fi code leaves every field blank.
        if (barcodes.isNotEmpty()) {
            val barcode = barcodes[0]
            if (barcode.valueType == Barcode.TYPE_WIFI) {
                val wifiParams = barcode.wifi
                ssid = StringEscapeUtils.unescapeJava(wifiParams?.ssid)
                binding.tvWifiSSID.setText(ssid)
                binding.tvWifiPass.setText(wifiParams?.password)
                // Only an empty password hides the row; a null password leaves it visible.
                if (wifiParams?.password?.isEmpty() == true) {
                    binding.llWifiPass.visibility = View.GONE
                }
                binding.tvWifiPass.setText(wifiParams?.password)
                encryptionType = wifiParams?.encryptionType ?: Barcode.WiFi.TYPE_WPA
                binding.tvWifiSecuriy.setText(
                    getString(
                        when (wifiParams?.encryptionType) {
                            Barcode.WiFi.TYPE_OPEN -> R.string.none
                            Barcode.WiFi.TYPE_WEP -> R.string.wep
                            else -> R.string.wpa
                        }
                    )
                )
            }
        }
    }


    private fun onScanFailure(e: Exception) {
        // Scan failures are ignored
    }


    private fun shareQrImage(qrCode: Uri?) {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.setType("image/*")
        // Holds at most one URI; a null or pathless URI sends an empty list but still sends the
        // text.
        val filesToShare = ArrayList<Uri?>()
        val imgFile: File? = qrCode?.path?.let { File(it) }
        if (imgFile != null) {
            val photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "${packageName}.provider", imgFile)
            } else {
                Uri.fromFile(imgFile)
            }
            filesToShare.add(photoURI)
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesToShare)
        // Lets the receiving app read the content URI without holding its own permission on the
        // provider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            """ ${getString(R.string.share_app_message)}
        https://play.google.com/store/apps/details?id=$packageName
        """.trimIndent()
        )
        shareLauncher.launch(shareIntent)
    }

    /**
     * The scanner must be assigned before decodeBarcodeFromImage, since reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private fun init() {
        sourceType = intent.getStringExtra(AppUtils.extraSourceKey()) ?: ""
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.flAds.container)
        setUpToolbar()
        barcodeScanner = BarcodeScanning.getClient()
        decodeBarcodeFromImage()
        setClickListeners()
    }

    private fun onConnectClicked() {
        // The only place wifiManager is assigned. Before the first Connect tap,
        // checkWifiAndConnect sees null and treats Wi-Fi as off, and onConfirm skips
        // setWifiEnabled.
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        if (wifiManager?.isWifiEnabled == true) {
            showWifiPermissionDialog()
        } else {
            showWifiTurnOnDialog(this, binding.tvWifiSSID.text.toString())
        }
    }

    private fun setUpToolbar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        binding.tbPreviewQr.ivSettings.visibility = View.VISIBLE
        binding.tbPreviewQr.ivSettings.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_back
            )
        )
        binding.tbPreviewQr.tvToolbarTitle.setText(getString(R.string.preview))
    }

    private fun connectWifiNetwork() {
        // The SSID and password are read from the text views, not from the ssid field.
        val networkSSID = binding.tvWifiSSID.text.toString()
        val networkPass = binding.tvWifiPass.text.toString()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opens the system Wi-Fi screen by explicit component first, and falls back to the
            // generic settings action if that component is not found.
            try {
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.wifi.WifiSettings"
                )
                intent.setComponent(cn)
                wifiComponentLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                wifiComponentLauncher.launch(intent)
            }
        } else {
            val conf = WifiConfiguration()
            // The SSID is wrapped in double quotes, as WifiConfiguration expects for a text SSID:
            // Home becomes "Home".
            conf.SSID = String.format("\"%s\"", networkSSID)
            // The key goes where the code's security takes it.
            setWifiKey(conf, encryptionType, networkPass)
            // Nothing is added when wifiManager is null. Disconnect, enable with other networks
            // disabled, then reconnect moves the device to the new network.
            wifiManager?.let { wifiManager ->
                val networkId = wifiManager.addNetwork(conf)
                wifiManager.disconnect()
                wifiManager.enableNetwork(networkId, true)
                wifiManager.reconnect()
            }

        }
    }

    private fun copyWifiDetails() {
        // Produces three lines of the form label : value using localized labels. The password line
        // is included even when its row is hidden.
        val copyStr = (getString(R.string.wifi_name) +
                " : " + binding.tvWifiSSID.text + "\n" + getString(R.string.security) + " : " +
                binding.tvWifiSecuriy.text + "\n" + getString(R.string.password) + " : " +
                binding.tvWifiPass.text)
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed text, separate from the copied content.
        val clip = ClipData.newPlainText("Copy :", copyStr)
        clipboard.setPrimaryClip(clip)
    }

    private fun suggestWifiNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The suggestion always uses a WPA2 passphrase, whatever encryptionType holds.
            val suggestion = WifiNetworkSuggestion.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(binding.tvWifiPass.text.toString())
                .build()
            val suggestionsList = ArrayList<WifiNetworkSuggestion>()
            suggestionsList.add(suggestion)
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val status = wifiManager.addNetworkSuggestions(suggestionsList)
            // APP_DISALLOWED leads to the steps dialog, whose title routes confirm to
            // openAppSearchSettings; any other status, success included, shows the connect
            // instructions.
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED) {
                showStepsDialog(this, ssid, getString(R.string.allow_wi_fi_control_permission))
            } else {
                showConnectInstructionsDialog(this, ssid, getString(R.string.connect))
            }
        }
    }


    private fun setClickListeners() {
        binding.ivShare.setOnClickListener { onShareClicked(it) }
        binding.ivCopy.setOnClickListener { onCopyClicked(it) }
        binding.ivConnect.setOnClickListener { onConnectButtonClick(it) }
        binding.tbPreviewQr.ivSettings.setOnClickListener { onBackButtonClick(it) }
    }

    private fun onShareClicked(view: View) {
        shareQrImage(Uri.parse(intent.getStringExtra(AppUtils.extraImageUriKey())))
    }

    private fun onCopyClicked(view: View) {
        copyWifiDetails()
    }

    private fun onConnectButtonClick(view: View) {
        // The SSID view is empty when no Wi-Fi code was decoded or decoding has not finished.
        if (binding.tvWifiSSID.text.toString().isEmpty()) {
            showToast(
                "Wi-Fi credential are not correct. Please try again!",
                true
            )
        } else onConnectClicked()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The interstitial follows the normal back handling unless the activity was opened with
        // the default source type.
        if (sourceType != AppUtils.defaultSourceType) ActivityUtils.showInterstitialAd(this)
    }

    /**
     * Repeats the window setup and banner load from init.
     */
    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.flAds.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getCallback(): ActivityCallback = this

    /**
     * Dispatches by comparing the dialog title with three string resources; any other title does
     * nothing.
     */
    override fun onConfirm(dialogFor: String) {
        if (dialogFor == getString(R.string.wi_fi_permission)) {
            suggestWifiNetwork()
        } else if (dialogFor == getString(R.string.connect)) {
            // On Q and above the suggestion is added again first; a disallowed status stops here
            // with the steps dialog, otherwise connectWifiNetwork opens settings. Below Q
            // connectWifiNetwork runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val suggestion = WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(binding.tvWifiPass.text.toString())
                    .build()
                val suggestionsList = ArrayList<WifiNetworkSuggestion>()
                suggestionsList.add(suggestion)
                val wifiManager =
                    applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                val status = wifiManager.addNetworkSuggestions(suggestionsList)
                if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED) {
                    showStepsDialog(
                        this,
                        ssid,
                        getString(R.string.allow_wi_fi_control_permission)
                    )
                    return
                }
            }
            connectWifiNetwork()
        } else if (dialogFor == getString(R.string.allow_wi_fi_control_permission)) {
            openAppSearchSettings()
        }
    }

    /**
     * Called from the turn-on dialog. On Q and above the app cannot switch Wi-Fi itself here, so
     * settings open and the result triggers the delayed recheck.
     */
    override fun onConfirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            wifiSettingsLauncher.launch(panelIntent)
        } else {
            wifiManager?.setWifiEnabled(true)
            // Below Q this leads to the connect instructions, because showWifiPermissionDialog
            // takes its early-return branch on those versions.
            showWifiPermissionDialog()
        }
    }
}
