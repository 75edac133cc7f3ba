/*
 * Drives the scan result screen the way the scanner opens it, with SSID, password and security
 * type in the intent, and checks each of its actions. Those actions are the redrawn QR, the one
 * history row it stores, sharing, copying, the connect dialogs, saving under a name and opening
 * the colour editor. Images are checked by decoding them back to Wi-Fi fields through QrImages, so
 * a test passes on what the code reads as, not on exact pixels. Each test builds a fresh activity
 * with start. It then reads the outcome from started intents, dialogs, the clipboard, the Wi-Fi
 * manager or the history database.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import app.dialog.AppUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.privitra.qrforwifi.activities.EditQRCodeActivity
import com.privitra.qrforwifi.activities.PreviewQRActivity
import com.privitra.qrforwifi.activities.ScanPreviewActivity
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel
import org.apache.commons.lang3.StringEscapeUtils
import org.junit.Assert.assertEquals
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
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanPreviewTest {
    @get:Rule val rule = AppTestRule()

    /** Opened as the scanner opens it, with a WPA network. */
    private fun start(ssid: String = "Home", password: String = "s3cret", type: Int = Barcode.WiFi.TYPE_WPA): ScanPreviewActivity {
        // The defaults match assertWifi's defaults, so a test that calls both without arguments
        // expects the same Home, s3cret, WPA network back.
        val i = Intent(rule.app, ScanPreviewActivity::class.java).putExtra(AppUtils.extraSsidKey(), ssid)
            .putExtra(AppUtils.extraPasswordKey(), password).putExtra(AppUtils.extraSecurityKey(), type)
        return Robolectric.buildActivity(ScanPreviewActivity::class.java, i).setup().get().also { rule.idle() }
    }

    private fun rows(): List<ScanedHistoryModel> {
        var out = emptyList<ScanedHistoryModel>()
        // The query runs on its own thread and join waits for it, so out holds the rows before it
        // is returned.
        thread { out = ScanHistoryDatabase.getDatabase(rule.app).getScanHistoryDao().allScanHistory }.join()
        return out
    }

    private fun assertWifi(w: Barcode.WiFi?, ssid: String = "Home", password: String = "s3cret", type: Int = Barcode.WiFi.TYPE_WPA) {
        // Comparing one list of three values makes a failure print every field at once; a null w
        // fails here, which is how a QR that decoded to nothing shows up.
        assertEquals(listOf(ssid, password, type), listOf(w!!.ssid, w.password, w.encryptionType))
    }

    /**
     * The !! fails the test at once if the dialog on screen lacks that view, instead of clicking
     * nothing.
     */
    private fun click(d: Dialog, id: Int) = d.findViewById<TextView>(id)!!.performClick()

    @Test fun showsTheCodeAgainAndStoresOneHistoryRow() {
        val before = System.currentTimeMillis()
        val a = start()
        assertEquals("Home", a.binding.tvWifiSSID.text.toString())
        assertEquals("s3cret", a.binding.tvWifiPass.text.toString())
        assertEquals("WPA", a.binding.tvWifiSecuriy.text.toString())
        val qr = a.binding.ivQR
        // The image view is drawn at its laid-out size into a bitmap, so the check covers the code
        // as the screen shows it.
        val bmp = Bitmap.createBitmap(qr.width, qr.height, Bitmap.Config.ARGB_8888)
        qr.draw(Canvas(bmp))
        assertWifi(QrImages.scanUri(QrImages.png(bmp)))

        // The row may be written after setup returns, so the test polls; single then fails if more
        // than one row exists.
        rule.waitFor { rows().isNotEmpty() }
        val row = rows().single()
        assertEquals(listOf("Home", "s3cret", Barcode.WiFi.TYPE_WPA), listOf(row.wifiName, row.wifiPassword, row.security))
        // date holds epoch milliseconds as text and must fall between the time taken before start
        // and now.
        assertTrue(row.date.toLong() in before..System.currentTimeMillis())
    }

    @Test fun shareSendsATempPngOfTheCode() {
        val info = rule.app.packageManager.resolveContentProvider("${rule.app.packageName}.provider", PackageManager.GET_META_DATA)
        // Resolving the "<package>.provider" authority and creating FileProvider with that info
        // registers it, so the share action can turn its temp file into a content URI.
        Robolectric.buildContentProvider(FileProvider::class.java).create(info)
        val a = start()
        a.binding.ivShare.performClick()
        val send = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        // The QR directory must hold exactly one file, named as the shared URI's last segment, so
        // sharing writes one PNG and nothing else.
        assertEquals(listOf(uri.lastPathSegment), File(AppUtils.qrDirectory()).list()!!.toList())
        assertWifi(QrImages.scanUri(uri))
    }

    @Test fun copyPutsTheDetailsOnTheClipboard() {
        val a = start()
        a.binding.ivCopy.performClick()
        val clip = rule.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        val s = { id: Int -> a.getString(id) }
        // Three "label : value" lines in the order name, security, password, with labels from
        // string resources so the check holds in any locale.
        assertEquals("${s(R.string.wifi_name)} : Home\n${s(R.string.security)} : WPA\n${s(R.string.password)} : s3cret", clip)
    }

    @Test fun connectRunsTheWifiDialogsToTheSettingsScreen() {
        val wifi = rule.app.getSystemService(WifiManager::class.java)!!
        // Wi-Fi starts off so the first dialog is the one whose OK button leads to the system
        // Wi-Fi settings.
        wifi.isWifiEnabled = false
        val a = start()
        a.binding.ivConnect.performClick()
        click(ShadowDialog.getLatestDialog(), R.id.btnOk)
        val settings = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.action)

        wifi.isWifiEnabled = true
        // Coming back cancelled, but with Wi-Fi now on, must still move on; the 100 ms idle lets
        // the next dialog appear before its Save button is looked up.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null)
        rule.idleFor(100)
        click(ShadowDialog.getLatestDialog(), R.id.btnSave)
        assertEquals("Home", wifi.networkSuggestions.single().ssid)
        click(ShadowDialog.getLatestDialog(), R.id.btnConnect)
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test fun connectToAnOpenNetworkSuggestsItWithoutAPassphrase() {
        // Some codes for an open network still carry a password.
        val a = start("Cafe", "guest", Barcode.WiFi.TYPE_OPEN)
        a.binding.ivConnect.performClick()
        click(ShadowDialog.getLatestDialog(), R.id.btnSave)
        val wifi = rule.app.getSystemService(WifiManager::class.java)!!
        // The type is open, so the suggestion carries a null passphrase even though the intent
        // held "guest".
        assertEquals(listOf("Cafe" to null), wifi.networkSuggestions.map { it.ssid to it.passphrase })
        click(ShadowDialog.getLatestDialog(), R.id.btnConnect)
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test fun saveRefusesADuplicateNameThenWritesThePngAndOpensIt() {
        // An empty Taken.png already in the scan directory is enough to count as a clash; mkdirs
        // makes sure the directory exists first.
        File(AppUtils.scanDirectory()).apply { mkdirs() }.resolve("Taken.png").writeText("")
        val a = start()
        a.binding.rlSave.performClick()
        val d = ShadowDialog.getLatestDialog()
        val name = d.findViewById<EditText>(R.id.edtImageName)!!
        name.setText("Taken")
        click(d, R.id.btnSave)
        // The clash leaves the dialog open with the already_exist message, so another name can be
        // typed into the same field.
        assertEquals(a.getString(R.string.already_exist), d.findViewById<TextView>(R.id.tvError)!!.text.toString())
        assertTrue(d.isShowing)

        name.setText("Office")
        click(d, R.id.btnSave)
        // The file is written after the click returns, so the test waits until some activity has
        // been started before taking it.
        rule.waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val open = shadowOf(a).nextStartedActivity
        assertEquals(PreviewQRActivity::class.java.name, open.component!!.className)
        assertEquals(AppUtils.sourceScanValue(), open.getStringExtra(AppUtils.extraSourceKey()))
        val uri = Uri.parse(open.getStringExtra(AppUtils.extraImageUriKey()))
        // The typed name gets ".png" added: "Office" becomes Office.png in the scan directory,
        // passed to the preview as a URI string.
        assertEquals(File(AppUtils.scanDirectory(), "Office.png").absolutePath, uri.path)
        assertWifi(QrImages.scanUri(uri))
        assertTrue(a.isFinishing)
        // The result carries the result key as its own value, which the scanner answers by
        // finishing as well.
        assertEquals(AppUtils.extraResultKey(), shadowOf(a).resultIntent.getStringExtra(AppUtils.extraResultKey()))
    }

    @Test fun colourButtonOpensTheEditorWithTheseValues() {
        // The SSID goes in Java-escaped, with the backslash doubled, and the editor's extra must
        // unescape back to Lab\Net; the WEP type reaches the editor as the index 1.
        val a = start(StringEscapeUtils.escapeJava("Lab\\Net"), "12345", Barcode.WiFi.TYPE_WEP)
        a.binding.tvColorChange.performClick()
        val edit = shadowOf(a).nextStartedActivity
        assertEquals(EditQRCodeActivity::class.java.name, edit.component!!.className)
        assertEquals("Lab\\Net", StringEscapeUtils.unescapeJava(edit.getStringExtra(AppUtils.extraSsidKey())))
        assertEquals("12345", edit.getStringExtra(AppUtils.extraPasswordKey()))
        assertEquals(1, edit.getIntExtra(AppUtils.extraSecurityKey(), -1))
    }
}
