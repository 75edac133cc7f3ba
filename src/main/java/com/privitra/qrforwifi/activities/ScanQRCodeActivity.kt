/*
 * Scans Wi-Fi QR codes with ML Kit, from the back camera or from an image picked in the gallery,
 * and passes the network name, password and encryption type to ScanPreviewActivity. CameraX binds
 * a preview and an image-analysis use case to this activity's lifecycle, and each analyzed frame
 * goes to the shared barcode scanner. The Wi-Fi fields are shared state: both scan paths write
 * them, startPreview reads them, and the preview launcher resets them when the preview returns. A
 * detected camera code clears the analyzer until the code has been handled, and exitOnBack decides
 * whether a back press adds the exit transition.
 */
package com.privitra.qrforwifi.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import base.BaseActivity
import app.callback.ActivityCallback
import com.privitra.qrforwifi.R
import app.binding.ScanQrcodeBinding
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import org.apache.commons.lang3.StringEscapeUtils
import java.io.IOException

/**
 * Acts as its own ImageAnalysis.Analyzer, so camera frames arrive in analyze, and as the
 * ActivityCallback that getCallback returns.
 */
class ScanQRCodeActivity :
        BaseActivity<ScanQrcodeBinding>(ScanQrcodeBinding::inflate),
        ActivityCallback,
        ImageAnalysis.Analyzer {

    /**
     * Assigned in the provider-future listener, which then calls bindCameraUseCases, the only
     * reader of this field.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * One client serves both the camera frames and gallery images, and onDestroy closes it.
     */
    private lateinit var barcodeScanner: BarcodeScanner
    /**
     * Stays null until the camera is bound, so the null-safe clear and set calls before then do
     * nothing.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Matched in onActivityResult to recognise the gallery picker's result.
     */
    private val requestCodeGallery = 111

    private var camera: Camera? = null
    /**
     * Tracks the torch state last requested, and updateFlashIcon picks the icon from it.
     */
    private var torchEnabled = false

    private var wifiSsid = ""
    private var wifiPassword = ""
    /**
     * TYPE_WEP is the fallback whenever a code carries no encryption type, and it is restored on
     * every reset.
     */
    private var wifiEncryptionType = Barcode.WiFi.TYPE_WEP

    /**
     * startPreview clears this flag, and it becomes true again only when the preview returns
     * RESULT_OK with the back marker.
     */
    private var exitOnBack = true

    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity starts; every return reattaches the analyzer and empties
     * the Wi-Fi fields so the next code starts fresh.
     */
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this), this)

            wifiSsid = ""
            wifiPassword = ""
            wifiEncryptionType = Barcode.WiFi.TYPE_WEP

            if (result.resultCode == RESULT_OK) {
                // Non-null only when the extra's value equals the key string itself, so an extra
                // holding any other text gives null and leaves exitOnBack unchanged.
                val isBackResult =
                        result.data
                                ?.getStringExtra(AppUtils.extraBackKey())
                                ?.takeIf { AppUtils.extraBackKey() == it }
                                ?.let { true }
                if (isBackResult != null) {
                    exitOnBack = true
                }

                // The same self-equal marker under the result key also closes this screen and
                // passes the marker on to the caller.
                if (result.data?.getStringExtra(AppUtils.extraResultKey()) ==
                                AppUtils.extraResultKey()
                ) {
                    setResult(
                            RESULT_OK,
                            Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey())
                    )
                    finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }

    private fun init() {
        ActivityUtils.setupWindow(this)

        window.decorView.apply {
            // Asks for dark status-bar icons, suited to a light status-bar background.
            WindowCompat.getInsetsController(window, this).isAppearanceLightStatusBars = true
        }
        setupScanner()
        setupClickListeners()
    }

    override fun onPause() {
        super.onPause()

        torchEnabled = false
        updateFlashIcon()
    }

    private fun setupScanner() {
        // Posted so that updateRects runs after the overlay has been laid out.
        binding.qsvQrFind.post { binding.qsvQrFind.updateRects() }
        initBarcodeScanner()
    }

    /**
     * The overlay has no running scan animation, so stopping leaves it on its still frame.
     */
    private fun stopScanning() {
        binding.qsvQrFind.updateRects()
    }

    private fun initBarcodeScanner() {
        barcodeScanner = BarcodeScanning.getClient()
        requestCameraProvider()
    }

    private fun requestCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the provider is read and the camera bound on
        // the UI thread.
        cameraProviderFuture.addListener(
                {
                    cameraProvider = cameraProviderFuture.get()
                    bindCameraUseCases()
                },
                ContextCompat.getMainExecutor(this)
        )
    }

    override fun onComplete() {
        ActivityUtils.setupWindow(this)
    }

    private fun bindCameraUseCases() {
        val previewUseCase = Preview.Builder().build()

        previewUseCase.setSurfaceProvider(binding.pvScanView.surfaceProvider)

        val analysisUseCase =
                ImageAnalysis.Builder().build().apply {
                    // Frames are analyzed on the main thread, so the Wi-Fi fields and exitOnBack
                    // are only touched from that thread.
                    setAnalyzer(ContextCompat.getMainExecutor(this@ScanQRCodeActivity), this@ScanQRCodeActivity)
                }
        imageAnalysis = analysisUseCase

        val cameraSelector =
                CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build()

        // Binding to the lifecycle starts and stops the camera with the activity, and the returned
        // Camera is kept for torch control.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, analysisUseCase)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        val mediaImage = imageProxy.image ?: return

        // Passing the frame's rotation lets ML Kit read the image upright.
        val inputImage =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        barcodeScanner
                .process(inputImage)
                .addOnSuccessListener { barcodes ->
                    if (barcodes.size > 0) {
                        // Stops frame delivery so a single detected code is handled once. It is
                        // set again when the preview returns, or at once for a non-Wi-Fi code or
                        // one with no network name.
                        imageAnalysis?.clearAnalyzer()

                        if (barcodes.isNotEmpty()) {
                            val barcode = barcodes[0]

                            if (barcode.valueType == Barcode.TYPE_WIFI) {
                                val wifi = barcode.wifi
                                wifiSsid = wifi?.ssid ?: ""
                                // Null Wi-Fi fields fall back to an empty string and WEP; an empty
                                // name then sends startPreview to its retry branch.
                                wifiEncryptionType = wifi?.encryptionType ?: Barcode.WiFi.TYPE_WEP
                                wifiPassword = wifi?.password ?: ""

                                startPreview()
                            } else {
                                // A code that is not Wi-Fi reattaches the analyzer at once, so
                                // scanning continues while the toast is shown.
                                imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this@ScanQRCodeActivity), this@ScanQRCodeActivity)
                                stopScanning()
                                showToast(getString(R.string.please_scan_wifi_qr), true)
                            }
                        }
                    }
                }
                .addOnFailureListener {
                    mediaImage.close()
                    imageProxy.close()
                }
                .addOnCompleteListener {
                    // The complete listener runs after either outcome, so the frame is released
                    // once ML Kit has finished with it; CameraX delivers no further frame until
                    // the proxy is closed.
                    mediaImage.close()
                    imageProxy.close()
                }
    }

    private fun updateFlashIcon() {
        // The icon shows the action a tap would take: the off icon while the torch is lit.
        val drawableRes = if (torchEnabled) R.drawable.ic_flash_off else R.drawable.ic_flash_on
        binding.ivFlash.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    private fun toggleFlash() {
        // Devices that report no flash ignore the tap and keep the state and icon unchanged.
        if (applicationContext.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH
                )
        ) {
            try {
                camera?.cameraControl?.enableTorch(!torchEnabled)
                // The state and icon flip only if the enableTorch call returned without throwing.
                torchEnabled = !torchEnabled
                updateFlashIcon()
            } catch (e: Exception) {
            }
        }
    }

    private fun setupClickListeners() {
        // Reuses whatever Wi-Fi data is stored; after a reset the name is empty, so a tap
        // reattaches the analyzer and shows the retry toast.
        binding.ivScan.setOnClickListener { startPreview() }

        binding.ivGallery.setOnClickListener { pickImageFromGallery() }

        binding.ivFlash.setOnClickListener { toggleFlash() }

        // The settings icon in the toolbar works as a back button.
        binding.tbScanQR.ivSettings.setOnClickListener {  onBackPressed() }
    }

    private fun startPreview() {
        if (wifiSsid.length > 0) {
            // Cleared while the preview is open, so a back press here does not call
            // overrideExitTransition.
            exitOnBack = false

            stopScanning()

            val intent = Intent(this, ScanPreviewActivity::class.java)
            // Java-escaped, the form ScanPreviewActivity unescapes on arrival.
            intent.putExtra(AppUtils.extraSsidKey(), StringEscapeUtils.escapeJava(wifiSsid))
            // Unlike the name, the password and encryption type are sent unescaped.
            intent.putExtra(AppUtils.extraPasswordKey(), wifiPassword)
            intent.putExtra(AppUtils.extraSecurityKey(), wifiEncryptionType)
            previewLauncher.launch(intent)
        } else {
            // A live code with no network name cleared the analyzer: scanning goes on.
            imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this), this)
            showToast(getString(R.string.fetching_issue_to_detect_qr), true)
        }
    }

    private fun pickImageFromGallery() {
        // Called before the app leaves for the picker, and again when its result comes back.
        BaseActivity.adManager.setAllowed(false)

        val intent =
                Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                }
        // The result arrives in onActivityResult under requestCodeGallery.
        startActivityForResult(Intent.createChooser(intent, "Select Image"), requestCodeGallery)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        BaseActivity.adManager.setAllowed(false)

        if (requestCode == requestCodeGallery) {
            BaseActivity.adManager.setAllowed(false)

            // A cancelled pick gives null data, so no image is built and nothing further happens.
            val selectedImageUri = data?.data

            // An image that cannot be opened or decoded gets the same message as a failed scan.
            val image = selectedImageUri?.let {
                try {
                    InputImage.fromFilePath(this, it)
                } catch (e: IOException) {
                    showToast(getString(R.string.fetching_issue_to_detect_qr), true)
                    null
                }
            }

            image?.let {
                // This path never clears the analyzer; startPreview's retry branch still sets it
                // again when the name is empty.
                barcodeScanner
                        .process(it)
                        .addOnSuccessListener { barcodes ->
                            if (barcodes.isNotEmpty()) {
                                val barcode = barcodes[0]

                                if (barcode.valueType == Barcode.TYPE_WIFI) {
                                    val wifi = barcode.wifi
                                    wifiSsid = wifi?.ssid ?: ""
                                    wifiEncryptionType = wifi?.encryptionType ?: Barcode.WiFi.TYPE_WEP
                                    wifiPassword = wifi?.password ?: ""

                                    startPreview()
                                } else {
                                    stopScanning()
                                    showToast(getString(R.string.please_scan_wifi_qr), true)
                                }
                            }
                        }
                        .addOnFailureListener { exception ->
                            showToast(getString(R.string.fetching_issue_to_detect_qr), true)
                        }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // super runs first. overrideExitTransition is added only when exitOnBack is true.
        if (exitOnBack) ActivityUtils.overrideExitTransition( this)
    }

    /**
     * Gives BaseActivity this activity as its ActivityCallback, so onComplete reapplies the window
     * setup.
     */
    override fun getCallback(): ActivityCallback = this

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ML Kit scanner's resources once the activity is gone.
        barcodeScanner.close()
    }
}
