/*
 * Drives EditQRCodeActivity, which renders and saves a Wi-Fi QR code from the SSID, security tab
 * and password in its intent. One test recolours the code and reads the colour back from pixels.
 * Another checks the save dialog's name rules against the scan directory. The third walks the
 * network list, the detail form, the editor and the preview, decoding the saved PNG with ZXing.
 * Robolectric does not pass results between activities, so the chain's results are delivered by
 * hand with receiveResult.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.AppUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.privitra.qrforwifi.activities.EditQRCodeActivity
import com.privitra.qrforwifi.activities.EnterWiFiDetailScreen
import com.privitra.qrforwifi.activities.PreviewQRActivity
import com.privitra.qrforwifi.activities.SelectWifiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditQrTest {
    @get:Rule val rule = AppTestRule()

    /**
     * The editor is built through setup, so it is resumed and its code is already drawn.
     */
    private fun editor(ssid: String = "Net", tab: Int = 0, password: String = "secret42") =
        Robolectric.buildActivity(EditQRCodeActivity::class.java, Intent(rule.app, EditQRCodeActivity::class.java)
            .putExtra(AppUtils.extraSsidKey(), ssid).putExtra(AppUtils.extraSecurityKey(), tab)
            .putExtra(AppUtils.extraPasswordKey(), password)).setup().get()

    /** The colour of the first module the QR shown paints (the rest is white). */
    private fun qrColor(activity: EditQRCodeActivity): Int {
        // The drawable is drawn into a 200 by 200 bitmap. Among the non-white pixels the most
        // frequent colour wins, so antialiased edges do not decide the result; a black code
        // returns Color.BLACK.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        activity.binding.ivQR.drawable.apply { setBounds(0, 0, 200, 200) }.draw(Canvas(bitmap))
        return (0 until 200 * 200).map { bitmap.getPixel(it % 200, it / 200) }.filter { it != Color.WHITE }
            .groupingBy { it }.eachCount().maxBy { it.value }.key
    }

    /**
     * Throws if the dialog has no view with that id.
     */
    private fun Dialog.view(id: Int): View = findViewById<View>(id)!!

    @Test
    fun paletteAndPickerColoursRedrawTheCode() {
        val activity = editor()
        assertEquals(Color.BLACK, qrColor(activity))
        val palette = activity.binding.rvSelectColor
        // The third swatch is expected to give the red checked next.
        palette.getChildAt(2).performClick()
        assertEquals(Color.parseColor("#FFD32F2F"), qrColor(activity))

        activity.binding.tvColor.performClick()
        rule.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val panel = dialog.view(R.id.colorPickerView)
        // A zero width would put the touch at x 0 and make the expected colour meaningless.
        assertTrue(panel.measuredWidth > 0)
        val x = panel.measuredWidth / 2f
        // The touch lands on the top edge, halfway across.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 0f, 0))
        dialog.view(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
        // The expected colour is hue 0, saturation x divided by the width (0.5 at the middle) and
        // value 1, which is a half-saturated red.
        assertEquals(Color.HSVToColor(floatArrayOf(0f, x / panel.measuredWidth, 1f)), qrColor(activity))
    }

    @Test
    fun saveRefusesBadAndTakenNames() {
        // A file named Taken.png already exists, so the name Taken must be refused.
        File(AppUtils.scanDirectory()).apply { mkdirs() }.resolve("Taken.png").writeText("x")
        val activity = editor()
        activity.binding.tvSaveQR.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.view(R.id.edtImageName) as EditText
        // The dialog proposes a default name starting with WiFi_QR_.
        assertTrue(name.text.startsWith("WiFi_QR_"))
        // Blank, dotted and slashed names are invalid, and an existing name gets the
        // already-exists message.
        for ((typed, error) in listOf(" " to R.string.enter_valid_name, "my.qr" to R.string.enter_valid_name,
            "a/b" to R.string.enter_valid_name, "Taken" to R.string.already_exist)) {
            name.setText(typed)
            dialog.view(R.id.btnSave).performClick()
            // Each refusal keeps the dialog open for another try.
            assertTrue(dialog.isShowing)
            assertEquals(activity.getString(error), (dialog.view(R.id.tvError) as TextView).text.toString())
        }
        // Only the seeded file is in the directory and no preview was opened, so nothing was
        // saved.
        assertEquals(listOf("Taken.png"), File(AppUtils.scanDirectory()).list()!!.toList())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun savedCodeOfAPickedNetworkDecodesInPreviewAndClosesTheChain() {
        val wifi = rule.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID holds a quote and a non-ASCII letter, and the capabilities mark WPA2-PSK, so
        // both the escaping and the WPA type are exercised.
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "Café \"5G\""; BSSID = "aa:01"; capabilities = "[WPA2-PSK-CCMP][ESS]" }))
        val select = Robolectric.buildActivity(SelectWifiActivity::class.java).setup().get()
        // Two seconds of looper time let the list screen read the scan results.
        rule.idleFor(2000)
        // A manual measure and layout make the RecyclerView create its first row.
        select.binding.rvScannedWifi.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()

        val toDetail = shadowOf(select).nextStartedActivity
        val detail = Robolectric.buildActivity(EnterWiFiDetailScreen::class.java, toDetail).setup().get()
        // The semicolon must come out escaped in the encoded text.
        detail.binding.edtWifiPassword.setText("p@ss;word1")
        detail.binding.btnCreate.performClick()

        val toEdit = shadowOf(detail).nextStartedActivity
        val edit = Robolectric.buildActivity(EditQRCodeActivity::class.java, toEdit).setup().get()
        edit.binding.tvSaveQR.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.view(R.id.edtImageName) as EditText).setText("Home code")
        dialog.view(R.id.btnSave).performClick()
        var preview: Intent? = null
        // The save finishes off the main thread. The loop keeps the started intent once it
        // appears, because reading it removes it from the queue.
        rule.waitFor { shadowOf(edit).nextStartedActivity?.also { preview = it } != null }

        val file = File(AppUtils.scanDirectory(), "Home code.png")
        // ZXing's default reader finds the code in the saved PNG.
        val saved = BitmapFactory.decodeFile(file.path)
        // ZXing reads raw ARGB pixels, copied here from the decoded PNG.
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(saved.width, saved.height, pixels))))
        // The WIFI: payload escapes the SSID's quotes and the password's semicolon with
        // backslashes, and T is WPA.
        assertEquals("""WIFI:T:WPA;S:Café \"5G\";P:p@ss\;word1;;""", read.text)
        assertEquals(PreviewQRActivity::class.java.name, preview!!.component!!.className)
        // The preview receives the saved file's file: URI as a string.
        assertEquals(android.net.Uri.fromFile(file).toString(), preview!!.getStringExtra(AppUtils.extraImageUriKey()))
        // The "finish" result travels up: the editor, the detail screen and the Wi-Fi list all close.
        for ((child, parent, request) in listOf(Triple(edit, detail, toEdit), Triple(detail, select, toDetail))) {
            assertTrue(child.javaClass.simpleName, child.isFinishing)
            val shadow = shadowOf(child)
            assertEquals(Activity.RESULT_OK, shadow.resultCode)
            shadowOf(parent).receiveResult(request, shadow.resultCode, shadow.resultIntent)
        }
        assertTrue(select.isFinishing)
        // The top list ends with extraResultKey in its result intent, stored under that same key.
        assertEquals(AppUtils.extraResultKey(), shadowOf(select).resultIntent.getStringExtra(AppUtils.extraResultKey()))

        val shown = Robolectric.buildActivity(PreviewQRActivity::class.java, preview).setup().get().binding
        // Runs the tasks the preview posted before its text fields are read.
        rule.idle()
        // The preview shows the fields decoded back without escapes.
        assertEquals("Café \"5G\"", shown.tvWifiSSID.text.toString())
        assertEquals("p@ss;word1", shown.tvWifiPass.text.toString())
        assertEquals("WPA", shown.tvWifiSecuriy.text.toString())
    }
}
