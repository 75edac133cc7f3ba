/*
 * Turns incoming Firebase push messages into local notifications, unless the "REMOVE_ADS_KEY"
 * preference is true. onMessageReceived must run first: it stores the channel id and a
 * notification id in fields, and sendOtherNotification then reads them. The tap intent opens
 * SplashActivity when the app reports it is in the foreground; otherwise an empty Intent is
 * passed.
 */
package com.privitra.qrforwifi.notification.push.service

import android.content.Intent
import app.dialog.AppUpdateHelper
import com.privitra.qrforwifi.activities.SplashActivity
import com.privitra.qrforwifi.application.BaseApplication
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {
    private var NOTIFICATION_ID = 0
    private var channelId: String? = null

    private fun sendOtherNotification(remoteMessage: RemoteMessage) {
        // Messages without a notification payload, such as data-only ones, produce nothing.
        if (remoteMessage.notification == null) return
        val title = remoteMessage.notification!!.title
        val message = remoteMessage.notification!!.body
        // Starts as true, so if the foreground check throws, the intent still targets
        // SplashActivity.
        var isAppRunning = true
        var notificationIntent: Intent? = null
        try {
            isAppRunning = BaseApplication.isForeground()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        if (isAppRunning) {
            notificationIntent = Intent(applicationContext, SplashActivity::class.java)
        }
        if (notificationIntent == null) {
            notificationIntent = Intent()
        }
        val removeAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY",false)
        if(!removeAds){
            val channelId = this.channelId
            // A missing title or body skips the notification silently.
            if (channelId != null && title != null && message != null) {
                AppUpdateHelper.sendNotification(
                    this,
                    channelId,
                    NOTIFICATION_ID,
                    title,
                    message,
                    notificationIntent
                )
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        channelId = this.packageName + "PUSH"
        try {
            // Whole seconds since the epoch, reduced modulo Int.MAX_VALUE. For example,
            // 1,700,000,000,123 ms becomes 1,700,000,000, which is under 2,147,483,647 and stays
            // unchanged. Two messages in the same second get the same id.
            NOTIFICATION_ID =
                (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            val rand = Random()
            // The fallback id lies in the range 10 to 9008.
            NOTIFICATION_ID = rand.nextInt(8999) + 10
        }
        sendOtherNotification(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
