/*
 * Groups small platform actions: showing and hiding the soft keyboard, sharing the app, opening
 * its store page, and posting notifications. Rating and updating both go through openStorePage.
 * That method tries the store app's scheme first and falls back to the web address when no app
 * handles it. sendNotification sets up its channel on Android O and later and wraps the given
 * intent in a PendingIntent keyed by id. It posts only when the notification permission allows it.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.activities.SplashActivity

/**
 * Keyboard, store page (share, rate, update) and notification helpers.
 */
object AppUpdateHelper {

    fun showKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not directly asked for by the user, so the system may
        // decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token, so the view has to be attached to a window for the
        // keyboard to be closed.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shares message followed by the app's store link.
     */
    fun shareApp(activity: Activity, message: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message + "\n" + storeWebUrl(activity))
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.app_name)))
    }

    fun rateApp(activity: Activity) {
        openStorePage(activity)
    }

    /**
     * Updates come from the store, so this opens the app's store page.
     */
    fun checkUpdate(context: Context) {
        openStorePage(context)
    }

    fun createNotificationIntent(context: Context): Intent {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK lets a non-activity context start it. CLEAR_TOP removes any activities above an
        // existing SplashActivity in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * Posts a notification on channelId that opens intent when tapped. Nothing is posted when the
     * notification permission is not granted.
     */
    fun sendNotification(
        context: Context,
        channelId: String,
        id: Int,
        title: String,
        message: String,
        intent: Intent
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists does not add a second channel, so this
            // runs safely on every call.
            manager.createNotificationChannel(channel)
        }
        // Using id as the request code gives each notification id its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of the one with the same id. Android 12 and
        // later require a mutability flag, which FLAG_IMMUTABLE supplies.
        val pendingIntent = PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The channel and notification are built before this check, so a call without permission
        // still does that work but posts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    private fun storeWebUrl(context: Context): String {
        return "https://play.google.com/store/apps/details?id=" + context.packageName
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is
     * installed.
     */
    private fun openStorePage(context: Context) {
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // Starting an activity from a non-activity context needs NEW_TASK. An activity context
        // opens the page in its own task.
        if (context !is Activity) marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(storeWebUrl(context)))
            if (context !is Activity) webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(webIntent)
        }
    }
}
