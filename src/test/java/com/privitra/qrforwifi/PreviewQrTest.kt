/*
 * Tests PreviewQRActivity on a PNG drawn from QrData and opened as the editor leaves it, with
 * FROM_EDIT_QR as the source and the file Uri as a string. Each test picks the data to draw, and
 * the screen's name, security and password come from what is drawn. Share and copy are checked on
 * their output. Connect is followed through its chain of dialogs: Wi-Fi off leads to a turn-on
 * message and Wi-Fi settings, a return with Wi-Fi on leads to a permission note, a network
 * suggestion and the settings page, and a refused suggestion leads to steps and app search
 * settings. A code without a network gives only a toast.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.dialog.AppUtils
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.privitra.qrforwifi.activities.PreviewQRActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import utils.FROM_EDIT_QR
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PreviewQrTest {
    @get:Rule val rule = AppTestRule()

    /**
     * A getter, so each use reaches the current WifiManager and its shadow state.
     */
    private val wifi get() = rule.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Kept so tests can compare the shared bytes with the file that was written.
     */
    private lateinit var file: File

    /** Opens the preview on a saved PNG of [data], as the editor leaves it. */
    private fun preview(data: QrData): PreviewQRActivity {
        file = File(AppUtils.scanDirectory(), "code.png").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        QrCodeDrawable(rule.app, data).apply { setBounds(0, 0, 400, 400) }.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(rule.app, PreviewQRActivity::class.java).putExtra(AppUtils.extraSourceKey(), FROM_EDIT_QR)
            .putExtra(AppUtils.extraImageUriKey(), Uri.fromFile(file).toString())
        return Robolectric.buildActivity(PreviewQRActivity::class.java, intent).setup().get().also { rule.idle() }
    }

    private val home = QrData.Wifi(QrData.Wifi.Authentication.WPA, "Home", "secret42")

    /**
     * Acts on the dialog shown most recently, which is the current step of the connect flow.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun shareSendsTheSavedImageThroughTheFileProvider() {
        val activity = preview(home)
        activity.binding.ivShare.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals("image/*", sent.type)
        // The read grant lets the receiving app open the content Uri.
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        assertEquals("content://${rule.app.packageName}.provider", "${uri.scheme}://${uri.authority}")
        assertArrayEquals(file.readBytes(), rule.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun copyPutsTheThreeLinesOfAnOpenNetwork() {
        // A password typed before None was picked stays out of the code.
        val activity = preview(QrData.Wifi(QrData.Wifi.Authentication.OPEN, "Rooftop Open", "typed-then-none"))
        // The password row is hidden for an open network.
        assertEquals(View.GONE, activity.binding.llWifiPass.visibility)
        activity.binding.ivCopy.performClick()
        val clip = (rule.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Three lines joined by newlines, with nothing after the password label.
        assertEquals("Wi-Fi Name : Rooftop Open\nSecurity : None\nPassword : ", clip.getItemAt(0).text.toString())
    }

    @Test
    fun connectWithWifiOffTurnsItOnThenSuggestsTheNetworkAndOpensSettings() {
        // Wi-Fi is off before the screen opens, so connect first asks for it to be turned on.
        wifi.isWifiEnabled = false
        val activity = preview(home)
        activity.binding.ivConnect.performClick()
        assertEquals("Please turn on your Wi-Fi to connect with Home", text(R.id.tvMessage))
        click(R.id.btnOk)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.action)

        // Wi-Fi is on before the settings screen returns. Even a cancelled result moves the flow
        // on.
        wifi.isWifiEnabled = true
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        rule.idleFor(100)
        // The edtWifiName field of this dialog carries the note about the coming permission
        // prompt.
        assertEquals(activity.getString(R.string.allow_wi_fi_permission_show_on_next_dialog_for_connecting_to_the_selected_wi_fi_network),
            text(R.id.edtWifiName))
        click(R.id.btnSave)
        // The suggestion carries the network name and password read from the code.
        assertEquals(listOf("Home" to "secret42"), wifi.networkSuggestions.map { it.ssid to it.passphrase })
        assertEquals("Click Wi-Fi settings and click on Home for connecting", text(R.id.tvMessage))
        click(R.id.btnConnect)
        // Opens the system Wi-Fi settings page by explicit component rather than by action.
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun connectRefusedByTheSystemShowsStepsAndRetriesAfterSettings() {
        // The system refuses the suggestion, so saving leads to the steps dialog instead of the
        // settings message.
        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED)
        val activity = preview(home)
        activity.binding.ivConnect.performClick()
        click(R.id.btnSave)
        assertEquals("2. Turn on Wi-Fi control for QR for Wi-Fi.", text(R.id.tvStep2))
        // Next opens the system's app search settings.
        click(R.id.btnNext)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_SEARCH_SETTINGS, search.action)

        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS)
        // Returning from settings retries the suggestion, which now succeeds.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, null)
        assertEquals("Click Wi-Fi settings and click on Home for connecting", text(R.id.tvMessage))
    }

    @Test
    fun connectIsRefusedWhenTheCodeHoldsNoNetwork() {
        // The encoded text holds no Wi-Fi fields, so the name shows empty.
        val activity = preview(object : QrData { override fun encode() = "just text" })
        assertEquals("", activity.binding.tvWifiSSID.text.toString())
        activity.binding.ivConnect.performClick()
        assertEquals("Wi-Fi credential are not correct. Please try again!", ShadowToast.getTextOfLatestToast())
        // Only the toast appears and no dialog opens.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
