/*
 * A one-shot worker that schedules NotificationWorkManager as unique periodic work every 12 hours.
 */
package com.privitra.qrforwifi.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class NotificationWorkStart(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        // The periodic notification work only runs while a network connection is available.
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val work =
            PeriodicWorkRequest.Builder(
                NotificationWorkManager::class.java,
                12, TimeUnit.HOURS
            )
                .addTag(NotificationWorkManager::class.java.name)
                .setConstraints(constraints)
                .build()
        // The unique name is the worker's class name. KEEP leaves an existing schedule untouched,
        // so running this worker again does not reset the 12-hour period or add a second schedule.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                NotificationWorkManager::class.java.name,
                ExistingPeriodicWorkPolicy.KEEP, work
            )
        return Result.success()
    }
}
