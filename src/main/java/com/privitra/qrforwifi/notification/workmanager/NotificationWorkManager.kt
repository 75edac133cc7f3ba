/*
 * A worker that posts one fixed local notification, showing the app name and a description string,
 * on a channel named from the package plus "ANDROID". It skips the notification when
 * REMOVE_ADS_KEY is true. It always returns success, so WorkManager never retries it;
 * NotificationWorkStart schedules it every 12 hours.
 */
package com.privitra.qrforwifi.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.dialog.AppUpdateHelper
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.application.BaseApplication
import com.common.module.storage.AppPref

class NotificationWorkManager(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val channelId: String = context.packageName + "ANDROID"
        val intent = AppUpdateHelper.createNotificationIntent(context)
        var title = context.resources.getString(R.string.app_name)
        var description = context.resources.getString(R.string.notification_description)
        val removeAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY",false)
        if(!removeAds) {
            // The id comes from the application object, so the Application class must be
            // BaseApplication or the cast throws.
            AppUpdateHelper.sendNotification(
                context,
                channelId,
                (applicationContext as BaseApplication).generateId(),
                title,
                description,
                intent
            )
        }
        return Result.success()
    }
}
