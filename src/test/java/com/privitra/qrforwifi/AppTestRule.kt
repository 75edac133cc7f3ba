/*
 * before() runs ahead of each test and after() runs behind it. As a result, each test gets an
 * empty FileProvider root cache, a WorkManager that runs work on the thread that enqueues it, and
 * a fresh database instance. The other methods advance Robolectric's main looper or its network
 * shadow from inside a test.
 */
package com.privitra.qrforwifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.concurrent.Executor

/**
 * What every screen test shares: a synchronous WorkManager (the host's start-up provider is not
 * run by Robolectric), and, after the test, the library and app singletons that would otherwise
 * outlive this test's Application reset.
 */
class AppTestRule : ExternalResource() {

    /**
     * A getter, because Robolectric creates a new Application for every test.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        // FileProvider caches its roots, which hold the files dir of the test that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Runs each task inline on the caller's thread, so work runs without background threads.
        val sync = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build()
        // setDelegate makes WorkManagerImpl.getInstance return this instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    override fun after() {
        // The work database is closed before its manager is dropped.
        WorkManagerImpl.getInstance()?.workDatabase?.close()
        WorkManagerImpl.setDelegate(null)
        // The private static instanceDatabase field is closed and nulled by reflection, so the
        // next getDatabase call opens a database against the next test's Application.
        val field = ScanHistoryDatabase::class.java.getDeclaredField("instanceDatabase")
        field.isAccessible = true
        (field.get(null) as ScanHistoryDatabase?)?.close()
        field.set(null, null)
    }

    /** Robolectric's default network has no internet capability: this gives it one. */
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to whichever network is active.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * idle runs only the tasks already due; idleFor also moves the looper clock forward by millis,
     * so delayed tasks run too.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [done] holds, for work that other threads finish (IO coroutines). */
    fun waitFor(done: () -> Boolean) {
        // After 10 seconds the loop gives up silently, and the caller's next assertion reports the
        // failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Sleeping lets background threads progress; each pass then runs what they posted to
            // the main looper.
            Thread.sleep(10)
            idle()
        }
    }

    /** A DrawerLayout slides only while computeScroll is pumped frame by frame. */
    fun settle(view: View) = repeat(60) {
        // 60 frames of 16 ms each give about a second of looper time.
        idleFor(16)
        view.computeScroll()
    }
}
