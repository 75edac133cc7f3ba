/*
 * Wraps the platform's permission checks and requests, and keeps the one permission dialog
 * reference that dismissDialog closes. The checks combine the answers for each permission,
 * requestPermissions sends its result to the activity under the given request code, and
 * showPermissionDialog wires both buttons only after the dialog is on screen.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks and requests, and the one permission dialog shown at a time.
 */
object PermissionHelper {

    /**
     * Null once the dialog last shown is gone.
     */
    private var dialog: AlertDialog? = null

    /**
     * True only when every permission is granted.
     */
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean {
        // An empty array gives true.
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * True when the system would still show a request for any of the permissions. False after
     * the user chose "Don't ask again" for all of them (or before the first request).
     */
    fun shouldShowRationale(activity: Activity, permissions: Array<out String>): Boolean {
        // An empty array gives false.
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    fun requestPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        // The spread copies Array<out String> into the Array<String> the compat call takes.
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
    }

    /**
     * Shows the permission dialog. Each button passes the clicked view to its action and then
     * closes the dialog.
     */
    fun showPermissionDialog(
        activity: Activity,
        title: String,
        message: String,
        onPositive: (View) -> Unit,
        onNegative: (View) -> Unit
    ) {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // Clears the field only if it still holds this dialog, so an older dialog closing cannot
        // drop a newer reference.
        alertDialog.setOnDismissListener { if (dialog === alertDialog) dialog = null }
        dialog = alertDialog
        alertDialog.show()
        // Buttons exist only after show(). Replacing their click listener stops the automatic
        // dismiss, so the action runs first and the dismiss follows.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            onPositive(it)
            alertDialog.dismiss()
        }
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            onNegative(it)
            alertDialog.dismiss()
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
