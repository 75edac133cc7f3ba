/*
 * Drives MyQRCodesActivity against real files in the scan directory. It covers listing order and
 * the empty state, selection mode, delete, share, opening the preview, the add button's permission
 * and location gate, reloading after Wi-Fi selection returns, and MainActivity's clean-up of the
 * temp folder. save writes one-byte PNG-named files with rising modification times, open waits
 * until the list shows a given count, and row reaches a row's binding through its view holder.
 */
package com.privitra.qrforwifi

import adapter.SavedQRAdapter.SavedQRViewHolder
import android.Manifest.permission.*
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.dialog.AppUtils
import com.privitra.qrforwifi.activities.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The saved-codes screen: the PNGs of the saved folder, and what a person does with them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyQrCodesTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Selection mode is held in AppUtils rather than in the activity, so without this a test that
     * ends in selection mode would leave the next test starting inside it.
     */
    @After fun reset() = AppUtils.setSelectionMode(false)

    /** Saved codes named [names], oldest first. */
    private fun save(vararg names: String) = names.mapIndexed { i, n ->
        File(AppUtils.scanDirectory(), "$n.png").apply {
            // Each name gets a modification time one minute after the one before it, so the
            // newest-first list order follows the argument order. For example, save("old", "new")
            // makes new the newer file.
            parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)); setLastModified(1_600_000_000_000 + i * 60_000L)
        }
    }

    private fun open(n: Int): MyQRCodesActivity {
        val a = Robolectric.buildActivity(MyQRCodesActivity::class.java).setup().get()
        // The folder is read off the main thread, so this waits for both the spinner to be gone
        // and the adapter to hold exactly n rows. The idle that follows gives rows a chance to
        // bind before row() looks for their view holders.
        rule.waitFor { a.binding.pbLoadImage.visibility == View.GONE && a.binding.rvSaveQR.adapter!!.itemCount == n }
        rule.idle()
        return a
    }

    /**
     * The cast fails for a position that has no laid-out view holder.
     */
    private fun MyQRCodesActivity.row(i: Int) =
        (binding.rvSaveQR.findViewHolderForAdapterPosition(i) as SavedQRViewHolder).binding

    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)!!.text.toString()

    /**
     * Checks rows 0 to 2 only, so it is used just where three codes are listed.
     */
    private fun MyQRCodesActivity.selected() = (0 until 3).filter { row(it).selectedIcon.visibility == View.VISIBLE }

    @Test
    fun listsSavedCodesNewestFirstOrShowsEmptyView() {
        val empty = open(0)
        assertEquals(View.VISIBLE, empty.binding.llEmptyState.visibility)
        assertEquals(View.GONE, empty.binding.rvSaveQR.visibility)

        save("old", "new")
        val a = open(2)
        assertEquals(View.GONE, a.binding.llEmptyState.visibility)
        // With old saved first, new is newer and comes first.
        assertEquals(listOf("new", "old"), (0..1).map { a.row(it).qrNameText.text.toString() })
    }

    @Test
    fun longPressSelectsTapsToggleSelectAllAndBackLeaveSelection() {
        save("a", "b", "c")
        val a = open(3)
        // A long press enters selection mode with that row selected, shows the selection toolbar
        // and hides the share button on the rows.
        a.row(0).itemLayout.performLongClick(); rule.idle()
        assertTrue(AppUtils.isSelectionMode())
        assertEquals(View.VISIBLE, a.binding.tbSaveQR.llSelectionView.visibility)
        assertEquals(View.GONE, a.row(1).qrUriButton.visibility)
        a.row(1).itemLayout.performClick(); rule.idle()
        assertEquals(listOf(0, 1), a.selected())
        // A second tap on a selected row takes it out of the selection.
        a.row(1).itemLayout.performClick(); rule.idle()
        assertEquals(listOf(0), a.selected())

        // The first tap of select-all selects all three rows. A second tap clears the selection
        // and leaves selection mode altogether.
        a.binding.tbSaveQR.ivSelectionView.performClick(); rule.idle()
        assertEquals(listOf(0, 1, 2), a.selected())
        a.binding.tbSaveQR.ivSelectionView.performClick(); rule.idle()
        assertFalse(AppUtils.isSelectionMode())
        assertEquals(View.GONE, a.binding.tbSaveQR.llSelectionView.visibility)

        a.row(2).itemLayout.performLongClick(); rule.idle()
        // In selection mode the toolbar's ivSettings acts as back. The first press only leaves
        // selection mode and brings the share buttons back, and the second press finishes the
        // activity.
        a.binding.tbSaveQR.ivSettings.performClick(); rule.idle()
        assertFalse(AppUtils.isSelectionMode())
        assertFalse(a.isFinishing)
        assertEquals(View.VISIBLE, a.row(2).qrUriButton.visibility)
        a.binding.tbSaveQR.ivSettings.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun deleteAsksWithTheCountAndRemovesOnlySelectedFiles() {
        val (c, b, x) = save("c", "b", "a")
        val a = open(3)
        // A selection left by back must not count towards the next one.
        a.row(0).itemLayout.performLongClick(); rule.idle()
        a.onBackPressed(); rule.idle()
        // Row 0 shows a, the file saved last, so rows 1 and 2 are b and c.
        a.row(1).itemLayout.performLongClick(); rule.idle()
        a.row(2).itemLayout.performClick(); rule.idle()
        a.binding.tbSaveQR.icDelete.performClick()
        // The count is the size of the current selection, 2.
        assertEquals("Are you sure to delete 2 QR code file?", message())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete)!!.performClick()
        rule.waitFor { a.binding.rvSaveQR.adapter!!.itemCount == 1 }
        // Only a, held in x, survives; b and c were the selected rows.
        assertEquals(listOf(true, false, false), listOf(x, b, c).map { it.exists() })
        assertFalse(AppUtils.isSelectionMode())

        // Delete ends selection mode, so a fresh long press starts again from a single selected
        // row.
        a.row(0).itemLayout.performLongClick(); rule.idle()
        a.binding.tbSaveQR.icDelete.performClick()
        assertEquals("Are you sure to delete 1 QR code file?", message())
    }

    @Test
    fun shareSendsTheCodeThroughTheFileProviderAndTapOpensPreview() {
        val (file) = save("home")
        val a = open(1)
        a.row(0).qrUriButton.performClick()
        // Share goes through a chooser that wraps a send intent carrying a list of stream Uris.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("content", uri.scheme)
        assertEquals("com.privitra.qrforwifi.provider", uri.authority)
        // Reading the content Uri back through the resolver gives the saved file's exact bytes.
        assertArrayEquals(file.readBytes(), a.contentResolver.openInputStream(uri)!!.use { it.readBytes() })

        a.row(0).itemLayout.performClick()
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(PreviewQRActivity::class.java.name, preview.component!!.className)
        // Outside selection mode a tap opens the preview, passing the file's absolute path rather
        // than a Uri under the image extra.
        assertEquals(file.absolutePath, preview.getStringExtra(AppUtils.extraImageUriKey()))
    }

    @Test
    fun addChecksPermissionsAndLocationBeforeSelectWifi() {
        val a = open(0)
        val next = { shadowOf(a).nextStartedActivity?.component?.className }
        val wifi = SelectWifiActivity::class.java.name
        val perms = arrayOf(ACCESS_WIFI_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        a.binding.tvCreateQr.performClick()
        // The first tap, with none of the three permissions held, asks for all of them in one
        // request and starts nothing.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(perms.toList(), asked.requestedPermissions.toList())
        assertNotEquals(wifi, next())

        shadowOf(rule.app as android.app.Application).grantPermissions(*perms)
        val lm = shadowOf(a.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // The permission result arrives with both location providers off, so SelectWifiActivity is
        // still not started.
        a.onRequestPermissionsResult(asked.requestCode, perms, IntArray(3) { PERMISSION_GRANTED })
        assertNotEquals(wifi, next())  // location off

        // One enabled provider is enough. Because the permissions are already held, the next tap
        // goes straight through.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)  // on, with one provider
        a.binding.tvCreateQr.performClick()
        assertEquals(wifi, next())
    }

    @Test
    fun reloadAfterCreatingChangesTheShownListOnTheMainThread() {
        save("a", "b")
        val a = open(2)
        shadowOf(rule.app as android.app.Application).grantPermissions(ACCESS_WIFI_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        val lm = shadowOf(a.getSystemService(LocationManager::class.java))
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { lm.setProviderEnabled(it, true) }
        a.binding.tvCreateQr.performClick()
        val select = shadowOf(a).nextStartedActivity
        // Rewrites a and b with the same times as before and adds c as the newest file.
        save("a", "b", "c")
        // Returning RESULT_OK from the Wi-Fi selection is what triggers the reload.
        shadowOf(a).receiveResult(select, android.app.Activity.RESULT_OK, Intent())
        Thread.sleep(500) // the folder is read on IO while the main thread holds the laid-out list
        // The old count is still shown here, so the new list reaches the adapter only once the
        // main thread runs again.
        assertEquals(2, a.binding.rvSaveQR.adapter!!.itemCount)
        rule.waitFor { a.binding.rvSaveQR.adapter!!.itemCount == 3 }
        rule.idle()
        // The reloaded list is newest first, which puts c at the top.
        assertEquals(listOf("c", "b", "a"), (0..2).map { a.row(it).qrNameText.text.toString() })
    }

    @Test
    fun mainWipesTheTempFolderButKeepsSavedCodes() {
        val (saved) = save("keep")
        // qrDirectory is the temporary folder, kept apart from scanDirectory where saved codes
        // live. Starting MainActivity deletes the temporary folder's contents but not the saved
        // code.
        val temp = File(AppUtils.qrDirectory(), "share.png").apply { parentFile!!.mkdirs(); writeText("x") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse(temp.exists())
        assertTrue(saved.exists())
    }
}
