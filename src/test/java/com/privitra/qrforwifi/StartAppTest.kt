/*
 * A Robolectric test drives the app from its launch intent through the splash to the main screen
 * on a fixed 360×640 dp xhdpi screen, and native graphics make drawing a view fill real pixels.
 * The main looper stays paused, so the splash's delayed step runs only when the test moves the
 * clock on. The intent the splash starts is read from its shadow rather than followed, and the
 * test then builds the main screen from it.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.privitra.qrforwifi.activities.MainActivity
import com.privitra.qrforwifi.activities.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way its host does: the Application is created, the launcher activity is
 * started from its launch intent, the clock runs until the splash moves on, and each screen
 * reached is written to target/screens/ as a PNG. `mvn -B test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    /**
     * WorkManager keeps its instance in a static field that outlives a test. Clearing it lets the
     * next test's start-up provider initialize WorkManager again instead of failing as already
     * initialized.
     */
    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun splashMovesOnToHome() {
        val app = RuntimeEnvironment.getApplication()
        // The host creates the manifest's content providers (WorkManager's start-up) with the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        screenshot(splash, "splash")

        // Four seconds of clock run every main-thread task due by then. If the splash waits
        // longer, nextStartedActivity is null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(main, "main")
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's size in pixels, two per dp at xhdpi. A view not yet
        // laid out has size zero, and createBitmap throws on that.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
