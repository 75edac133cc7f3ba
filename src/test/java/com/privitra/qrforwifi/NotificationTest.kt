/*
 * Checks the reminder and push notification paths under Robolectric's WorkManager. Each creation
 * of MainActivity enqueues a NotificationWorkStart request. Running that request enqueues the
 * twelve-hour NotificationWorkManager work under a unique name, and a second run keeps the work
 * already there. Enqueued work does not start on its own here, so run starts it by id and then
 * idles. Both the worker and FCMIntentService post nothing while REMOVE_ADS_KEY is true, and each
 * posts on a channel named after the package plus a suffix, with a content intent that opens
 * SplashActivity.
 */
package com.privitra.qrforwifi

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.common.module.storage.AppPref
import com.privitra.qrforwifi.activities.MainActivity
import com.privitra.qrforwifi.activities.SplashActivity
import com.privitra.qrforwifi.notification.push.service.FCMIntentService
import com.privitra.qrforwifi.notification.workmanager.NotificationWorkManager
import com.privitra.qrforwifi.notification.workmanager.NotificationWorkStart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.getNotificationDelay
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @get:Rule val rule = AppTestRule()

    private val wm get() = WorkManagerImpl.getInstance(rule.app)!!
    /**
     * A getter, so each read fetches the notifications posted so far.
     */
    private val notifications get() = shadowOf(rule.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Reads the stored WorkSpec from WorkManager's own database, which holds the initial delay,
     * interval and constraints that WorkInfo does not expose.
     */
    private fun spec(id: java.util.UUID) = wm.workDatabase.workSpecDao().getWorkSpec(id.toString())

    /** WorkManager's schedulers do not start enqueued work on this host: start it directly. */
    private fun run(id: java.util.UUID) {
        wm.startWork(id.toString())
        rule.idle()
    }

    private fun assertPosted(n: Notification, channel: String, title: String, text: String) {
        assertEquals(channel, n.channelId)
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the notification goes through SplashActivity, not MainActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun mainStartsOneTwelveHourReminder() {
        // Two creations of MainActivity give two start requests, both tagged with the start
        // class's name.
        repeat(2) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        rule.idle()
        val starts = wm.getWorkInfosByTag(NotificationWorkStart::class.java.name).get()
        assertEquals(2, starts.size)
        val name = NotificationWorkManager::class.java.name
        val periodic = starts.map { start ->
            assertEquals(WorkInfo.State.ENQUEUED, start.state)
            // getNotificationDelay is read as minutes.
            assertEquals(TimeUnit.MINUTES.toMillis(getNotificationDelay()), spec(start.id).initialDelay)
            run(start.id)
            // After each start, exactly one work is held under the unique name.
            wm.getWorkInfosForUniqueWork(name).get().single()
        }
        // The second start keeps the periodic work the first one enqueued.
        assertEquals(periodic[0].id, periodic[1].id)
        val p = spec(periodic[0].id)
        assertEquals(TimeUnit.HOURS.toMillis(12), p.intervalDuration)
        // The periodic reminder runs only with a connected network.
        assertEquals(NetworkType.CONNECTED, p.constraints.requiredNetworkType)
    }

    @Test
    fun reminderPostsUnlessAdsRemovedOrNotAllowed() {
        val run = {
            val r = OneTimeWorkRequest.from(NotificationWorkManager::class.java)
            wm.enqueue(r)
            run(r.id)
            assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfoById(r.id).get().state)
        }
        // The worker succeeds even without notification permission but posts nothing.
        run() // no notification permission yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
        run()
        // Zero after both runs: one without permission, then one with ads removed.
        assertEquals(0, notifications.size)
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", false)
        run()
        // The reminder posts on the channel named by the package name plus ANDROID.
        assertPosted(notifications.single(), rule.app.packageName + "ANDROID",
            rule.app.getString(R.string.app_name), rule.app.getString(R.string.notification_description))
    }

    @Test
    fun pushPostsNotificationMessagesOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Resolving the messaging action through the package manager shows that the manifest
        // routes it to FCMIntentService, which is then created and sent the intent through
        // onStartCommand.
        val deliver = { extras: Bundle ->
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(rule.app.packageName).putExtras(extras)
            val info = rule.app.packageManager.resolveService(intent, 0)!!.serviceInfo
            assertEquals(FCMIntentService::class.java.name, info.name)
            Robolectric.buildService(FCMIntentService::class.java, intent).create().startCommand(0, 1)
        }
        // A message that carries only data and no notification fields posts nothing.
        deliver(Bundle().apply { putString("key", "value") })
        val message = Bundle().apply {
            // FCM carries a notification message's title and body in these extras.
            putString("gcm.notification.title", "Title")
            putString("gcm.notification.body", "Body")
        }
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
        deliver(message)
        assertEquals(0, notifications.size)
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", false)
        deliver(message)
        // Only the last delivery posts, on the package name plus PUSH, with the title and body
        // taken from the message.
        assertPosted(notifications.single(), rule.app.packageName + "PUSH", "Title", "Body")
    }
}
