/*
 * Robolectric tests of the ad-data hand-over. A local AdDataServer serves whatever JSON is in the
 * temp file data. The app fetches it, stores it through AdDataStorage and mirrors isStatusChanged
 * into preferences. A plain MainActivity that sees the flag finishes and starts DemoActivity,
 * while one opened with comeFromDemo stays open. DemoActivity renders the stored answer and links
 * out or back. Fetches finish off the main thread, so checks that follow a start go through
 * rule.waitFor.
 */
package com.privitra.qrforwifi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import app.dialog.AdDataStorage
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.privitra.qrforwifi.activities.DemoActivity
import com.privitra.qrforwifi.activities.MainActivity
import com.privitra.qrforwifi.activities.SplashActivity
import com.privitra.qrforwifi.stubserver.AdDataServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdDataTest {

    @get:Rule val rule = AppTestRule()

    /**
     * Looked up on each use instead of being cached in a field.
     */
    private val prefs get() = AppPref.getInstance().sharedPreferences
    /**
     * Tests rewrite this file to change what the server answers; the file is deleted when the JVM
     * exits.
     */
    private val data = File.createTempFile("ad-data", ".json").apply { deleteOnExit() }

    /**
     * Builds an answer in the server's JSON shape. The buttons value takes the form "name##label",
     * which DemoActivity splits into the name and the button text. An empty logo means no logo
     * path.
     */
    private fun answer(changed: Boolean, logo: String = "", buttons: String = "New app##Install") =
        """{"isStatusChanged":$changed,"changeStatus":{"appLogo":"$logo","description":"Moved",""" +
            """"buttonText":"$buttons","playStoreUrl":"https://example.com/new-app"}}"""

    /**
     * Parses the string AdDataStorage holds back into the response model, so it can be compared
     * with what the server sent.
     */
    private fun stored() = Gson().fromJson(AdDataStorage.getAdData(rule.app), AdDataResponse::class.java)

    private fun main(fromDemo: Boolean = false): MainActivity {
        val intent = Intent(rule.app, MainActivity::class.java)
        // comeFromDemo marks a return from DemoActivity and keeps MainActivity from forwarding
        // there again.
        if (fromDemo) intent.putExtra("comeFromDemo", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Runs block while a server is up; the server is stopped afterwards even when block throws.
     */
    private fun <T> withServer(block: (AdDataServer) -> T): T {
        val server = AdDataServer(data).start()
        // The server's base URL goes into AD_SERVER_URL. commit writes it synchronously, so the
        // activity started next reads it.
        prefs.edit().putString("AD_SERVER_URL", "http://localhost:${server.port}/").commit()
        // Gives Robolectric's network the internet capability before the app checks it.
        rule.online()
        try {
            return block(server)
        } finally {
            server.stop()
        }
    }

    @Test
    fun fetchStoresAnswerAndOpensDemo() = withServer {
        data.writeText(answer(true))
        // Opened as a return from the demo, this activity must stay open even after the flag is
        // set.
        val fromDemo = main(fromDemo = true)
        // The stored string appears only after the background fetch; waitFor pumps the main looper
        // until then.
        rule.waitFor { AdDataStorage.getAdData(rule.app).isNotEmpty() }
        assertEquals(Gson().fromJson(data.readText(), AdDataResponse::class.java), stored())
        assertTrue(prefs.getBoolean("isStatusChanged", false))
        assertFalse(fromDemo.isFinishing)

        // A fresh plain start finds the flag set and hands over to DemoActivity.
        val main = main()
        rule.waitFor { main.isFinishing }
        assertEquals(DemoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedFetchKeepsAnswerAndLaterAnswerClearsFlag() {
        // Seeds the state an earlier successful fetch would have left.
        AdDataStorage.saveAdData(rule.app, answer(true))
        AppPref.getInstance().setValue("isStatusChanged", true)
        withServer { } // points the app at a port whose server is gone again
        // The fetch fails: the stored answer stays, and so does the way to the demo.
        val noServer = main()
        rule.waitFor { noServer.isFinishing }
        assertEquals(DemoActivity::class.java.name, shadowOf(noServer).nextStartedActivity.component!!.className)
        // The stored answer is left as it was.
        assertEquals("Moved", stored().changeStatus!!.description)

        // The wait sits inside the block because the server must still answer while the fetch
        // runs.
        val cleared = withServer {
            data.writeText(answer(false))
            main().also { rule.waitFor { !prefs.getBoolean("isStatusChanged", true) } }
        }
        // The new answer replaces the stored one, and with the flag cleared MainActivity stays
        // open.
        assertFalse(stored().isStatusChanged)
        assertFalse(cleared.isFinishing)
    }

    @Test
    fun demoShowsStoredDataAndLinks() {
        // An 8 by 8 red PNG on disk, whose path goes into appLogo, gives the demo a local logo to
        // load.
        val logo = File.createTempFile("logo", ".png").apply { deleteOnExit() }
        logo.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        AdDataStorage.saveAdData(rule.app, answer(true, logo.path))
        val demo = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        val b = demo.binding
        // The logo is set some time after setup, so the test waits for the drawable.
        rule.waitFor { b.ivLogo.drawable != null }
        assertNotNull(b.ivLogo.drawable)
        assertEquals("Moved", b.tvDescription.text.toString())
        // "New app##Install" is split at the two hashes into the name and the button text.
        assertEquals("New app", b.tvName.text.toString())
        assertEquals("Install", b.tvNavigate.text.toString())

        // The button opens playStoreUrl with ACTION_VIEW.
        b.tvNavigate.performClick()
        val store = shadowOf(demo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://example.com/new-app", store.dataString)
        // Skip returns to MainActivity with comeFromDemo and closes the demo.
        b.tvSkip.performClick()
        val back = shadowOf(demo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertTrue(back.hasExtra("comeFromDemo"))
        assertTrue(demo.isFinishing)

        // Without "##" the whole text goes on the button.
        AdDataStorage.saveAdData(rule.app, answer(true, buttons = "Install"))
        // A second demo instance reads the newly stored answer.
        val plain = Robolectric.buildActivity(DemoActivity::class.java).setup().get().binding
        assertEquals("Install", plain.tvNavigate.text.toString())
    }

    @Test
    fun offlineSplashWithChangedStatusOpensDemo() {
        // With no server and no online call, the splash works from the stored flag alone.
        AppPref.getInstance().setValue("isStatusChanged", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 4000 ms of main-looper time covers the splash's delayed hand-over.
        rule.idleFor(4000)
        assertEquals(DemoActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
