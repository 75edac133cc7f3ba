/*
 * Exercises MainActivity, the home screen. start() clears preferences, sets the given flags,
 * builds the activity and refuses the notification request it makes on start, so each test begins
 * with an empty queue of started intents. A permission request shows up as a started activity
 * carrying the system's request-permissions extras. answer() reads the names from it, grants them
 * in the shadow when told to, and feeds the results back with receiveResult. Location providers,
 * install source, consent state, network and billing are set through Robolectric shadows or
 * library test hooks before each action.
 */
package com.privitra.qrforwifi

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.dialog.ActivityUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.google.android.ump.UserMessagingPlatform
import com.module.activities.ExitActivity
import com.privitra.qrforwifi.activities.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen: its tiles, permission dialog, drawer, settings icon, back and ad-free purchase. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val rule = AppTestRule()

    /**
     * The key prefix of the permission request intent; the names and results extras append _NAMES
     * and _RESULTS to it.
     */
    private val EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS"

    /**
     * The Wi-Fi tile asks for these three permissions, in this order.
     */
    private val wifi = arrayOf(ACCESS_WIFI_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

    private fun start(vararg flags: String): MainActivity {
        // Clearing first lets one test call start several times with different flags.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        flags.forEach { AppPref.getInstance().setValue(it, true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.idle()
        answer(main, false) // the notification permission asked at start
        return main
    }

    private fun Activity.next() = shadowOf(this).nextStartedActivity

    private fun Activity.nextClass() = next()?.component?.className

    /**
     * Null when no dialog was shown or the latest one is closed.
     */
    private fun dialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    private fun location(on: Boolean) {
        val lm = rule.app.getSystemService(LocationManager::class.java)
        // Setting both providers together switches location fully on or off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    /** Answers the permission request the screen started, as the system's permission screen does. */
    private fun answer(main: MainActivity, granted: Boolean): Array<String> {
        // The request was started for result. assertSame also pops it from the plain started
        // queue, so next() later sees only what follows.
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        assertSame(asked, main.next())
        val names = asked.getStringArrayExtra("${EXTRA}_NAMES")!!
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        val results = IntArray(names.size) { if (granted) 0 else -1 }
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("${EXTRA}_NAMES", names).putExtra("${EXTRA}_RESULTS", results))
        // Returns the names so callers can check what was asked for.
        return names
    }

    @Test
    fun tilesOpenTheirScreensOncePermitted() {
        val main = start()
        // The saved-codes and history tiles need no permission.
        main.binding.llQrCodes.performClick()
        assertEquals(MyQRCodesActivity::class.java.name, main.nextClass())
        main.binding.llHistory.performClick()
        assertEquals(MyQrActivity::class.java.name, main.nextClass())

        main.binding.llScanQr.performClick()
        // The scan tile asks only for the camera.
        assertArrayEquals(arrayOf(CAMERA), answer(main, true))
        assertEquals(ScanQRCodeActivity::class.java.name, main.nextClass())

        // The Wi-Fi list also needs location on, so location is switched on before the tap.
        location(true)
        main.binding.llCreateQr.performClick()
        assertArrayEquals(wifi, answer(main, true))
        assertEquals(SelectWifiActivity::class.java.name, main.nextClass())
    }

    @Test
    fun wifiTileWaitsForLocationToBeOn() {
        // The permissions are granted up front, so the tap asks for none and only location holds
        // it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*wifi)
        location(false)
        val main = start()
        main.binding.llCreateQr.performClick()
        rule.idle()
        assertNull(main.next())
        // Location is on with one provider, as in device-only mode.
        shadowOf(rule.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Returning a result for request 103 makes the screen check location again, and one
        // enabled provider is enough.
        shadowOf(main).callOnActivityResult(103, Activity.RESULT_OK, null)
        assertEquals(SelectWifiActivity::class.java.name, main.nextClass())
    }

    @Test
    fun refusedPermissionDialogAsksAgainOrOpensAppSettings() {
        val main = start()
        main.binding.llScanQr.performClick()
        answer(main, false)
        // A refusal brings up an alert titled with camera_permission_title.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.camera_permission_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // With a rationale allowed, the positive button asks for the camera again.
        shadowOf(rule.app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertArrayEquals(arrayOf(CAMERA), answer(main, false))

        main.binding.llCreateQr.performClick()
        answer(main, false)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The Wi-Fi permissions have no rationale set, so the same button opens this app's details
        // settings instead.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val settings = main.next()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + main.packageName, settings.dataString)
    }

    @Test
    fun drawerOpensFromToolbarAndItsItemsDoTheirJobs() {
        val main = start()
        val drawer = main.binding.drawerLayout
        // The toolbar's ivRateHome icon opens the drawer at the start edge.
        main.binding.tbMain.ivRateHome.performClick()
        // settle pumps frames until the slide completes.
        rule.settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val menu = main.binding.nvHome.menu
        fun pick(id: Int) = menu.performIdentifierAction(id, 0)

        // Share opens a chooser whose text starts with share_app_message, and it also closes the
        // drawer.
        pick(R.id.navShare)
        val share = main.next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith(main.getString(R.string.share_app_message)))
        rule.settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        pick(R.id.navLicense)
        assertEquals(LicenseDetailActivity::class.java.name, main.nextClass())

        pick(R.id.navCheckUpd)
        // Update and rate both open the store listing through a market URI.
        dialogView(R.id.btnUpdate)!!.performClick()
        assertEquals("market://details?id=" + main.packageName, main.next().dataString)

        pick(R.id.navRate)
        dialogView(R.id.tvRateNow)!!.performClick()
        assertEquals("market://details?id=" + main.packageName, main.next().dataString)

        pick(R.id.navPrivacy)
        // Offline, privacy shows a dialog and starts nothing.
        assertNotNull(dialogView(R.id.btnOk))
        assertNull(main.next())
        rule.online()
        pick(R.id.navPrivacy)
        val privacy = main.next()
        // Online, privacy opens PrivacyPolicyActivity with a url extra.
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        assertNotNull(privacy.getStringExtra("url"))

        main.binding.tbMain.ivSettings.performClick()
        assertEquals(SettingActivity::class.java.name, main.nextClass())
    }

    @Test
    fun consentAndAdFreeItemsShowAsResumeDecides() {
        // Visibility of the consent item, the ad-free item and the toolbar's ad-free icon, in that
        // order.
        fun shown(main: MainActivity) = listOf(R.id.navConsent, R.id.navInApp)
            .map { main.binding.nvHome.menu.findItem(it).isVisible } + (main.binding.tbMain.ivInApp.visibility == View.VISIBLE)
        // Consent needs both EEA_USER and IS_FROM_PLAY_STORE. The ad-free entries need
        // IS_FROM_PLAY_STORE, and REMOVE_ADS_KEY alone shows nothing.
        assertEquals(listOf(false, false, false), shown(start("EEA_USER")))
        assertEquals(listOf(false, true, true), shown(start("IS_FROM_PLAY_STORE")))
        assertEquals(listOf(true, true, true), shown(start("EEA_USER", "IS_FROM_PLAY_STORE")))
        assertEquals(listOf(false, false, false), shown(start("REMOVE_ADS_KEY")))
    }

    @Test
    fun consentAnswerShowsConsentEntriesThatReachTheForm() {
        // The consent test hook decides whether privacy options are required.
        val consent = UserMessagingPlatform.getConsentInformation(rule.app)
        // Makes the store the installer, so the install-source check passes.
        shadowOf(rule.app.packageManager).setInstallSourceInfo(rule.app.packageName, "com.android.vending", "com.android.vending")
        // Both values of required are run and checked, but only the first pair, built with
        // required true, is kept.
        val (main, settings) = listOf(true, false).map { required ->
            consent.setPrivacyOptionsRequiredForTest(required)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // 3100 ms covers the splash's delay before it starts MainActivity.
            rule.idleFor(3100)
            // MainActivity is built from the intent the splash started.
            val main = Robolectric.buildActivity(MainActivity::class.java, splash.next()).setup().get()
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            rule.idle()
            assertEquals(required, main.binding.nvHome.menu.findItem(R.id.navConsent).isVisible)
            assertEquals(required, settings.binding.llConsent.isShown)
            main to settings
        }.first()
        val openForm = listOf({ settings.binding.llConsent.performClick() }, { main.binding.nvHome.menu.performIdentifierAction(R.id.navConsent, 0) })
        for (open in openForm) {
            // The reset keeps getLatestDialog from returning the previous opener's dialog.
            ShadowDialog.reset()
            open()
            // Offline, either entry shows a dialog instead of the form.
            assertNotNull(dialogView(R.id.btnOk))
        }
        rule.online()
        val shown = UserMessagingPlatform.privacyOptionsFormsShown
        openForm.forEach { it() }
        // Online, each entry shows the form once.
        assertEquals(shown + 2, UserMessagingPlatform.privacyOptionsFormsShown)
    }

    @Test
    fun adFreeDialogBuysThroughBilling() {
        rule.online()
        val main = start("IS_FROM_PLAY_STORE")
        main.binding.tbMain.ivInApp.performClick()
        // With no purchase queued, buying changes nothing and ads stay allowed.
        dialogView(R.id.tvBuy)!!.performClick()
        rule.idle()
        assertTrue(ActivityUtils.isAdsAllowed())
        assertEquals(View.VISIBLE, main.binding.tbMain.ivInApp.visibility)

        // The billing test hook makes the next purchase flow return a purchased remove_ads item.
        BillingClient.setNextPurchaseForTest(Purchase("remove_ads", Purchase.PurchaseState.PURCHASED))
        main.binding.nvHome.menu.performIdentifierAction(R.id.navInApp, 0)
        dialogView(R.id.tvBuy)!!.performClick()
        rule.idle()
        // Ads are now off and the toolbar icon is hidden.
        assertFalse(ActivityUtils.isAdsAllowed())
        assertEquals(View.GONE, main.binding.tbMain.ivInApp.visibility)
    }

    @Test
    fun backAsksExitWhoseNoStaysAndYesLeaves() {
        val main = start()
        main.onBackPressed()
        // Back starts ExitActivity for result instead of closing the screen.
        val ask = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ExitActivity::class.java.name, ask.component!!.className)
        val no = Robolectric.buildActivity(ExitActivity::class.java, ask).setup().get()
        // No closes the exit screen with RESULT_OK; once that result is passed back, MainActivity
        // stays open.
        no.findViewById<View>(com.module.R.id.btnNo)!!.performClick()
        assertTrue(no.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(no).resultCode)
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
        assertFalse(main.isFinishing)

        val yes = Robolectric.buildActivity(ExitActivity::class.java, ask).setup().get()
        // Yes also closes the exit screen.
        yes.findViewById<View>(com.module.R.id.btnYes)!!.performClick()
        assertTrue(yes.isFinishing)
    }
}
