/*
 * Tests the settings screen. It checks what each row does, and which of the consent and ad-free
 * rows show for each mix of preference flags. It also covers what those rows do offline, that an
 * ad-free purchase hides its row, and that the licence and privacy pages load their addresses into
 * a WebView. start wipes the preferences and sets the given flags true before creating the
 * activity, so each call begins from a known state.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.privitra.qrforwifi.activities.LicenseDetailActivity
import com.privitra.qrforwifi.activities.SettingActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings and the two web pages it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = AppTestRule()

    private fun start(vararg flags: String): SettingActivity {
        // commit writes synchronously, so the cleared state is in place before the flags are set
        // and the activity reads them.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        flags.forEach { AppPref.getInstance().setValue(it, true) }
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { rule.idle() }
    }

    private fun Activity.next() = shadowOf(this).nextStartedActivity

    /**
     * Null when no dialog was shown, when the latest one is no longer showing, or when it lacks
     * the view.
     */
    private fun dialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    @Test
    fun rowsDoTheirJobs() {
        rule.online()
        val s = start()
        s.binding.llCheckUpdate.performClick()
        assertNotNull(dialogView(R.id.btnUpdate))
        // next removes each started intent as it reads it, so every click is checked right after
        // it, in this order.
        s.binding.llLicenses.performClick()
        assertEquals(LicenseDetailActivity::class.java.name, s.next().component!!.className)
        s.binding.llShareApp.performClick()
        assertEquals(Intent.ACTION_CHOOSER, s.next().action)
        s.binding.llPrivacy.performClick()
        val privacy = s.next()
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        assertNotNull(privacy.getStringExtra("url"))
        s.binding.llRateApp.performClick()
        dialogView(R.id.tvRateNow)!!.performClick()
        // Rate now opens the store details page through a market URI carrying the package name.
        assertEquals("market://details?id=" + s.packageName, s.next().dataString)
        s.binding.tbMain.ivSettings.performClick()
        assertTrue(s.isFinishing)
    }

    @Test
    fun consentAndAdFreeRowsFollowStoreEeaAndPurchase() {
        // isShown is true only when the row and all its parents are visible.
        fun shown(s: SettingActivity) = listOf(s.binding.llConsent.isShown, s.binding.llInApp.isShown)
        // A store install shows the ad-free row, consent shows only for a store install in the
        // EEA, and REMOVE_ADS_KEY hides both.
        assertEquals(listOf(false, false), shown(start("EEA_USER")))
        assertEquals(listOf(false, true), shown(start("IS_FROM_PLAY_STORE")))
        assertEquals(listOf(true, true), shown(start("IS_FROM_PLAY_STORE", "EEA_USER")))
        assertEquals(listOf(false, false), shown(start("IS_FROM_PLAY_STORE", "EEA_USER", "REMOVE_ADS_KEY")))
    }

    @Test
    fun offlinePrivacyConsentAndAdFreeShowInfoDialog() {
        val s = start("IS_FROM_PLAY_STORE", "EEA_USER")
        for (row in listOf(s.binding.llPrivacy, s.binding.llConsent, s.binding.llInApp)) {
            // Clearing the recorded dialogs keeps the previous row's dialog from satisfying the
            // next check.
            ShadowDialog.reset()
            row.performClick()
            // Without rule.online each of these rows shows a dialog with an OK button and starts
            // nothing.
            assertNotNull(dialogView(R.id.btnOk))
            assertNull(s.next())
        }
    }

    @Test
    fun adFreePurchaseHidesItsRow() {
        rule.online()
        val s = start("IS_FROM_PLAY_STORE")
        // The next purchase is a purchased remove_ads item; after buying and idling, the row must
        // be hidden.
        BillingClient.setNextPurchaseForTest(Purchase("remove_ads", Purchase.PurchaseState.PURCHASED))
        s.binding.llInApp.performClick()
        dialogView(R.id.tvBuy)!!.performClick()
        rule.idle()
        assertFalse(s.binding.llInApp.isShown)
    }

    @Test
    fun licenceAndPrivacyPagesLoadTheirAddress() {
        val licence = Robolectric.buildActivity(LicenseDetailActivity::class.java).setup().get()
        // The licence page is a bundled asset; the privacy page loads its "url" extra unchanged.
        assertEquals("file:///android_asset/license/license.html", shadowOf(licence.binding.wvAll).lastLoadedUrl)

        val url = "http://policy.test/p"
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java,
            Intent().putExtra("url", url)).setup().get()
        assertEquals(url, shadowOf(privacy.findViewById<WebView>(R.id.wvAll)).lastLoadedUrl)
    }
}
