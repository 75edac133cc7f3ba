/*
 * Tests the scanning screen end to end in the JVM. QrImages draws real QR codes and decodes images
 * back through the barcode client, and Frame wraps a bitmap as a camera frame. ScanQrTest gives
 * CameraX a back camera before each test and shuts it down after. Each test starts the activity
 * and waits for the camera to bind, then feeds a frame to analyze or a gallery result. It checks
 * the preview intent that follows, the toasts, whether the analyzer is still subscribed, and the
 * torch and overlay. The activity's camera and imageAnalysis fields, and CameraX's own analyzer
 * fields, are read by reflection.
 */
package com.privitra.qrforwifi

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraManager
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.TorchState
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.dialog.AppUtils
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.privitra.qrforwifi.activities.ScanPreviewActivity
import com.privitra.qrforwifi.activities.ScanQRCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.nio.ByteBuffer

/** QR images the tests make and read back through the generator and scanner stand-ins. */
object QrImages {
    /** A Wi-Fi (or other) QR as the generator stand-in draws it, on grey. */
    fun qrBitmap(data: QrData, w: Int = 320, h: Int = 240): Bitmap {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The code is a square 20 pixels shorter than the short side, centred: at the default 320
        // by 240 the side is 220 and the bounds are 50, 10, 270, 230, leaving a grey margin around
        // it.
        val side = minOf(w, h) - 20
        val d = QrCodeDrawable(RuntimeEnvironment.getApplication(), data)
        d.setBounds((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        // The grey fill is drawn first and the code on top of it.
        Canvas(bmp).apply { drawColor(Color.GRAY) }.let { d.draw(it) }
        return bmp
    }

    fun png(bmp: Bitmap): Uri {
        val f = File.createTempFile("qrx", ".png")
        // PNG is lossless, so the quality argument has no effect and the file keeps the bitmap's
        // exact pixels.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(f)
    }

    /** What the scanner stand-in reads from an image behind [uri]. */
    fun scanUri(uri: Uri): Barcode.WiFi? {
        var out: List<Barcode>? = null
        BarcodeScanning.getClient().process(InputImage.fromFilePath(RuntimeEnvironment.getApplication(), uri))
            .addOnSuccessListener { out = it }
        // The success listener runs on the main looper, so idling it sets out before it is read;
        // if the task fails or does not complete, out stays null and the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when no code is found or when the first code is not a Wi-Fi one.
        return out!!.firstOrNull()?.wifi
    }
}

/** A camera frame: the Y plane of [bmp] in a media Image, wrapped as CameraX hands it to an analyzer. */
private class Frame(bmp: Bitmap) : ImageProxy {
    /**
     * closed and imageClosed record separately whether the proxy and the media Image inside it
     * were closed, so a test can require both.
     */
    var closed = false
    var imageClosed = false
    private val w = bmp.width
    private val h = bmp.height
    /**
     * Only a brightness plane is filled: each pixel's red channel goes to index row times width
     * plus column, which equals its brightness as long as the image is grey-scale.
     */
    private val y = ByteBuffer.allocateDirect(w * h).apply {
        for (r in 0 until h) for (c in 0 until w) put(r * w + c, Color.red(bmp.getPixel(c, r)).toByte())
    }
    private val plane = object : Image.Plane() {
        // A row stride equal to the width and a pixel stride of 1 describe the buffer as tightly
        // packed, matching the index used to fill it.
        override fun getRowStride() = w
        override fun getPixelStride() = 1
        override fun getBuffer() = y
    }
    private val img = object : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane)
        override fun close() { imageClosed = true }
    }
    override fun close() { closed = true }
    override fun getCropRect() = Rect(0, 0, w, h)
    override fun setCropRect(rect: Rect?) {}
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getHeight() = h
    override fun getWidth() = w
    /**
     * The proxy exposes no planes of its own; the pixels are reachable only through getImage.
     */
    override fun getPlanes() = emptyArray<ImageProxy.PlaneProxy>()
    override fun getImage() = img
    override fun getImageInfo() = object : ImageInfo {
        override fun getTagBundle() = TagBundle.emptyBundle()
        override fun getTimestamp() = 0L
        // 90 degrees matches the SENSOR_ORIENTATION that backCamera gives the camera.
        override fun getRotationDegrees() = 90
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}

/**
 * The scanner screen with a back camera the test supplies to Robolectric's CameraManager (CameraX
 * binds preview and analysis to it); frames and the picked image are the test's own QR codes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanQrTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Runs before every test. It grants the camera permission and registers camera "0" facing
     * back, with 640 by 480 outputs in YUV and ImageFormat.PRIVATE, a limited hardware level and a
     * flash unit. That gives CameraX a camera it can bind preview and analysis to.
     */
    @Before fun backCamera() {
        shadowOf(rule.app as Application).grantPermissions(Manifest.permission.CAMERA)
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val map = StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
            .addOutputSize(ImageFormat.PRIVATE, Size(640, 480)).build()
        shadowOf(chars).apply {
            set(CC.LENS_FACING, CC.LENS_FACING_BACK)
            set(CC.SCALER_STREAM_CONFIGURATION_MAP, map)
            set(CC.INFO_SUPPORTED_HARDWARE_LEVEL, CC.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CC.FLASH_INFO_AVAILABLE, true)
            set(CC.SENSOR_ORIENTATION, 90)
        }
        shadowOf(rule.app.getSystemService(CameraManager::class.java)).addCamera("0", chars)
    }

    @After fun closeCamera() {
        // Shutting the process camera provider down and waiting on its future keeps one test's
        // bound camera from carrying into the next.
        ProcessCameraProvider.shutdown().get()
    }

    /**
     * getDeclaredField looks only at the object's own class, so a renamed or inherited field
     * throws NoSuchFieldException rather than giving null.
     */
    private fun <T> field(a: Any, name: String): T? =
        a.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(a) as T?

    /** The analyzer CameraX would hand frames to (null once cleared). */
    private fun analyzer(a: ScanQRCodeActivity): Any? {
        // Depends on CameraX's private field names: the analysis use case holds a wrapper, and
        // that wrapper's superclass holds the analyzer the activity subscribed.
        val abs = field<Any>(field<ImageAnalysis>(a, "imageAnalysis")!!, "mImageAnalysisAbstractAnalyzer")!!
        return abs.javaClass.superclass.getDeclaredField("mSubscribedAnalyzer").apply { isAccessible = true }.get(abs)
    }

    private fun start(): ScanQRCodeActivity {
        val a = Robolectric.buildActivity(ScanQRCodeActivity::class.java).setup().get()
        // Binding finishes after setup returns, so the test polls until the activity's camera
        // field is set.
        rule.waitFor { field<Camera>(a, "camera") != null }
        assertNotNull("camera bound", field<Camera>(a, "camera"))
        assertNotNull(analyzer(a))
        return a
    }

    /** The preview the scanner opened, started from its intent, shows the scanned network. */
    private fun assertPreview(a: Activity, ssid: String, password: String, security: String): Intent {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(ScanPreviewActivity::class.java.name, i.component!!.className)
        // The preview is built from the exact intent the scanner sent, so the extras are checked
        // end to end through the screen that reads them.
        val p = Robolectric.buildActivity(ScanPreviewActivity::class.java, i).setup().get().binding
        assertEquals(listOf(ssid, password, security), listOf(p.tvWifiSSID, p.tvWifiPass, p.tvWifiSecuriy).map { it.text.toString() })
        return i
    }

    @Test fun wifiFrameOpensPreviewOnce() {
        val a = start()
        // The SSID holds a backslash, which the Wi-Fi QR text format escapes; the preview must
        // show it as a single character again.
        val frame = Frame(QrImages.qrBitmap(QrData.Wifi(QrData.Wifi.Authentication.WPA, "Lab\\Net", "s3cret")))
        a.analyze(frame)
        rule.idle()
        assertPreview(a, "Lab\\Net", "s3cret", "WPA")
        assertTrue(frame.closed && frame.imageClosed)
        // After a Wi-Fi code the analyzer is unsubscribed, so later frames cannot open a second
        // preview.
        assertNull(analyzer(a))
    }

    @Test fun previewReturnResumesOrPassesFinishOn() {
        val a = start()
        a.analyze(Frame(QrImages.qrBitmap(QrData.Wifi(QrData.Wifi.Authentication.WPA, "Home", "s3cret"))))
        rule.idle()
        val preview = shadowOf(a).nextStartedActivity
        // A result holding the back key as its own value resubscribes the analyzer and leaves the
        // screen open.
        shadowOf(a).receiveResult(preview, Activity.RESULT_OK, Intent().putExtra(AppUtils.extraBackKey(), AppUtils.extraBackKey()))
        assertNotNull(analyzer(a))
        assertFalse(a.isFinishing)
        // Values are reset on return: the scan button has nothing to open.
        a.binding.ivScan.performClick()
        assertNull(shadowOf(a).nextStartedActivity)

        // A WEP code scanned after resuming shows only its own values, so nothing carried over
        // from the first scan.
        a.analyze(Frame(QrImages.qrBitmap(QrData.Wifi(QrData.Wifi.Authentication.WEP, "Old", "12345"))))
        rule.idle()
        val again = assertPreview(a, "Old", "12345", "WEP")
        // A result holding the result key instead makes the scanner finish with RESULT_OK and pass
        // the same extra up to its caller.
        shadowOf(a).receiveResult(again, Activity.RESULT_OK, Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey()))
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(AppUtils.extraResultKey(), shadowOf(a).resultIntent.getStringExtra(AppUtils.extraResultKey()))
    }

    @Test fun otherCodeAsksForWifiAndKeepsScanning() {
        val a = start()
        // The code holds a plain web address rather than a Wi-Fi payload.
        val frame = Frame(QrImages.qrBitmap(object : QrData { override fun encode() = "https://example.com" }))
        a.analyze(frame)
        rule.idle()
        assertEquals(a.getString(R.string.please_scan_wifi_qr), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertNotNull(analyzer(a))
        // The frame is closed even though nothing opens, and the analyzer stays subscribed for the
        // next frame.
        assertTrue(frame.closed)
    }

    @Test fun scanButtonBeforeAnyCodeShowsFetching() {
        val a = start()
        // With no code scanned yet the scan button has nothing to open and only shows the fetching
        // message.
        a.binding.ivScan.performClick()
        assertEquals(a.getString(R.string.fetching_issue_to_detect_qr), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test fun galleryImageIsDecodedTheSameWay() {
        val a = start()
        a.binding.ivGallery.performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The gallery button wraps a GET_CONTENT request for any image in a chooser; the result
        // comes back on the chooser intent, which is what receiveResult answers.
        val pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // A 400 by 400 image gives a 380-pixel code; the open network's empty password and the
        // OPEN type must both reach the preview.
        val uri = QrImages.png(QrImages.qrBitmap(QrData.Wifi(QrData.Wifi.Authentication.OPEN, "Cafe", ""), 400, 400))
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        rule.idle()
        assertPreview(a, "Cafe", "", "OPEN")
    }

    @Test fun galleryFileThatIsNoImageShowsTheMessage() {
        val a = start()
        a.binding.ivGallery.performClick()
        val chooser = shadowOf(a).nextStartedActivity
        // The file has a .png name but holds text, so decoding fails and the screen shows the same
        // message as a scan with no code.
        val text = Uri.fromFile(File.createTempFile("note", ".png").apply { writeText("not a picture") })
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(text))
        rule.idle()
        assertEquals(a.getString(R.string.fetching_issue_to_detect_qr), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test fun flashTogglesTorchAndIcon() {
        // The flash feature is declared before the activity is created.
        shadowOf(rule.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val a = start()
        val torch = field<Camera>(a, "camera")!!.cameraInfo.torchState
        fun icon() = shadowOf(a.binding.ivFlash.drawable).createdFromResId
        a.binding.ivFlash.performClick()
        // The torch changes asynchronously, so each tap is followed by a wait on the camera's
        // torch state before it and the icon are checked.
        rule.waitFor { torch.value == TorchState.ON }
        assertEquals(TorchState.ON, torch.value)
        // While the torch is on, the button shows ic_flash_off, and it shows ic_flash_on once the
        // torch is off again.
        assertEquals(R.drawable.ic_flash_off, icon())
        a.binding.ivFlash.performClick()
        rule.waitFor { torch.value == TorchState.OFF }
        assertEquals(TorchState.OFF, torch.value)
        assertEquals(R.drawable.ic_flash_on, icon())
    }

    @Test fun overlayCutsOutTheScanSquareOnceLaidOut() {
        val v = start().binding.qsvQrFind
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        // A corner pixel must have the overlay's background colour. A point halfway across and
        // 1/2.5 of the way down must be transparent, for example row 400 of a 1000-pixel-high
        // view, so the cut-out sits above the middle.
        assertEquals(ContextCompat.getColor(v.context, R.color.color_scan_view_bg), bmp.getPixel(2, 2))
        assertEquals(Color.TRANSPARENT, bmp.getPixel(v.width / 2, (v.height / 2.5).toInt()))
    }
}
