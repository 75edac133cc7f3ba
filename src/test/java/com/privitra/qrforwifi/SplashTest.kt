/*
 * Tests the splash screen: its version label, the wait it chooses before moving on, and whether it
 * then opens the main or the demo screen. Which it does depends on preference flags, connectivity
 * and install source. The chosen wait is read from the private delayTime field, because some runs
 * leave before that wait ends.
 */
package com.privitra.qrforwifi

import com.common.module.storage.AppPref
import com.privitra.qrforwifi.activities.DemoActivity
import com.privitra.qrforwifi.activities.MainActivity
import com.privitra.qrforwifi.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash: its version line, how long it waits, and where it goes. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule val rule = AppTestRule()

    private val pref get() = AppPref.getInstance()

    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun next(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    /** The wait the splash chose: the timer it started is cancelled once the ad has answered. */
    private fun delay(splash: SplashActivity) =
        SplashActivity::class.java.getDeclaredField("delayTime").apply { isAccessible = true }.getInt(splash)

    @Test
    fun showsVersionAndWaitsThreeSecondsOffline() {
        val splash = start()
        val versionName = rule.app.packageManager.getPackageInfo(rule.app.packageName, 0).versionName
        assertEquals("version $versionName", splash.binding.tvVersion.text.toString())
        // Nothing has started at 2.9 s and the main screen has by 3.1 s, so the offline wait is
        // three seconds.
        rule.idleFor(2900)
        assertNull(next(splash))
        rule.idleFor(200)
        assertEquals(MainActivity::class.java.name, next(splash))
    }

    @Test
    fun offlineWithChangedStatusOpensDemo() {
        // With this flag set, the same three-second wait ends on the demo screen instead.
        pref.setValue("isStatusChanged", true)
        val splash = start()
        rule.idleFor(3100)
        assertEquals(DemoActivity::class.java.name, next(splash))
    }

    @Test
    fun adFreeOrPendingPurchaseGoesHomeAtOnce() {
        for (key in listOf("REMOVE_ADS_KEY", "IS_PURCHASE_PENDING")) {
            pref.sharedPreferences.edit().clear().commit()
            pref.setValue(key, true)
            // Each key alone sends the splash home during setup with no idling; the key is the
            // assertion message, so a failure names it.
            assertEquals(key, MainActivity::class.java.name, next(start()))
        }
    }

    @Test
    fun waitsFifteenSecondsOnlyForOnlineStoreInstallWithoutPurchase() {
        val offline = start().also { rule.idle() }
        rule.online()
        val notStore = start().also { rule.idle() }
        // Only this third splash is online, installed from the store and without a purchase, so
        // only it picks 15000 ms, yet it still reaches the main screen within 3.1 s.
        shadowOf(rule.app.packageManager).setInstallSourceInfo(rule.app.packageName, "com.android.vending", "com.android.vending")
        val store = start().also { rule.idle() }
        assertEquals(listOf(3000, 3000, 15000), listOf(offline, notStore, store).map { delay(it) })
        rule.idleFor(3100)
        assertEquals(MainActivity::class.java.name, next(store))
    }
}
