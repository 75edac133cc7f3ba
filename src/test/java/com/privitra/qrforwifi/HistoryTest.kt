/*
 * Seeds Room rows from worker threads and opens MyQrActivity. It then waits until the loader hides
 * the progress bar and the list holds the expected count, and works the rows through their
 * view-holder bindings. Selection mode lives in a global AppUtils flag that survives between
 * tests, so it is switched off after each one. The tests cover row rendering and the empty view,
 * selection by long press, tap, select-all and back, deletion with its confirmation, sharing a
 * row, and the camera request before scanning.
 */
package com.privitra.qrforwifi

import adapter.ScanHistoryAdapter.ScanHistoryViewHolder
import android.Manifest.permission.CAMERA
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import app.dialog.AppUtils
import com.privitra.qrforwifi.activities.MyQrActivity
import com.privitra.qrforwifi.activities.ScanQRCodeActivity
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel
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
import java.util.TimeZone
import kotlin.concurrent.thread

/** The scan-history screen: the rows of the database, and what a person does with them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Without this, a test that ends in selection mode would start the next one already selecting.
     */
    @After fun reset() = AppUtils.setSelectionMode(false)

    /**
     * Resolved on each use, because AppTestRule closes and clears the database singleton after
     * each test.
     */
    private val dao get() = ScanHistoryDatabase.getDatabase(rule.app).getScanHistoryDao()

    /** Rows named [names] (Room refuses the main thread). */
    private fun insert(vararg names: String) = thread {
        // Row i gets security type i + 1, shown as None, WPA and WEP in order. The first row has
        // an empty password, which is rendered as "-".
        names.forEachIndexed { i, n -> dao.addScanHistory(ScanedHistoryModel(null, n, if (i == 0) "" else "pw$n", i + 1, "1700000000000", false)) }
    }.join()

    private fun names(): List<String> {
        var r = listOf<String>()
        // Reading also runs on a worker thread; join makes the assignment visible to the caller.
        thread { r = dao.getAllScanHistory().map { it.wifiName } }.join()
        return r
    }

    private fun open(n: Int): MyQrActivity {
        val a = Robolectric.buildActivity(MyQrActivity::class.java).setup().get()
        // The loader finishes off the main thread; both checks together mean the rows are in.
        rule.waitFor { a.binding.pbLoadImage.visibility == View.GONE && a.binding.rvSaveQR.adapter!!.itemCount == n }
        // Lets the RecyclerView lay out its rows so that the view holders exist.
        rule.idle()
        return a
    }

    private fun MyQrActivity.row(i: Int) =
        (binding.rvSaveQR.findViewHolderForAdapterPosition(i) as ScanHistoryViewHolder).binding

    /**
     * Indices of the first three rows whose tick is showing.
     */
    private fun MyQrActivity.selected() = (0 until 3).filter { row(it).selectedIcon.visibility == View.VISIBLE }

    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)!!.text.toString()

    @Test
    fun listsRowsWithPasswordSecurityAndDateOrShowsEmptyView() {
        val empty = open(0)
        assertEquals(View.VISIBLE, empty.binding.llEmptyState.visibility)
        assertEquals(View.GONE, empty.binding.rvSaveQR.visibility)

        val zone = TimeZone.getDefault()
        // UTC fixes the formatted date whatever the host's zone is; the finally block restores the
        // old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            insert("Open", "Home", "Lab")
            val a = open(3)
            assertEquals(View.GONE, a.binding.llEmptyState.visibility)
            val rows = (0..2).map { a.row(it) }.map {
                listOf(it.wifiNameText, it.passwordText, it.securityText).joinToString("|") { t -> t.text }
            }
            assertEquals(listOf(
                "Open|Password : -|Security : None",
                "Home|Password : pwHome|Security : WPA",
                "Lab|Password : pwLab|Security : WEP"), rows)
            // Dates show the day, the month name, the year and a 12-hour time.
            assertEquals("Date : 14 Nov 2023, 10:13 PM", a.row(0).dateText.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun longPressSelectsTapsToggleSelectAllAndBackLeaveSelection() {
        insert("a", "b", "c")
        val a = open(3)
        // A long press enters selection with that row picked and hides the rows' detail buttons.
        a.row(0).itemLayout.performLongClick(); rule.idle()
        assertTrue(AppUtils.isSelectionMode())
        assertEquals(View.VISIBLE, a.binding.tbScanHistory.llSelectionView.visibility)
        assertEquals(View.GONE, a.row(1).detailButton.visibility)
        // In selection mode a tap toggles the row instead of opening anything.
        a.row(1).itemLayout.performClick(); rule.idle()
        assertEquals(listOf(0, 1), a.selected())
        a.row(1).itemLayout.performClick(); rule.idle()
        assertEquals(listOf(0), a.selected())
        assertNull(shadowOf(a).nextStartedActivity)

        // Select-all picks every row. Pressed again with all rows picked, it clears the selection
        // and leaves the mode.
        a.binding.tbScanHistory.ivSelectionView.performClick(); rule.idle()
        assertEquals(listOf(0, 1, 2), a.selected())
        a.binding.tbScanHistory.ivSelectionView.performClick(); rule.idle()
        assertFalse(AppUtils.isSelectionMode())
        assertEquals(View.GONE, a.binding.tbScanHistory.llSelectionView.visibility)

        a.row(2).itemLayout.performLongClick(); rule.idle()
        // The settings icon acts as back: the first press leaves selection and the next closes the
        // screen.
        a.binding.tbScanHistory.ivSettings.performClick(); rule.idle()
        assertFalse(AppUtils.isSelectionMode())
        assertFalse(a.isFinishing)
        assertEquals(View.VISIBLE, a.row(2).detailButton.visibility)
        a.binding.tbScanHistory.ivSettings.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun deleteAsksWithTheCountAndRemovesOnlySelectedRows() {
        insert("a", "b", "c")
        val a = open(3)
        // A selection left by back must not count towards the next one.
        a.row(0).itemLayout.performLongClick(); rule.idle()
        // Back drops the selection, so only rows 1 and 2 are counted below.
        a.onBackPressed(); rule.idle()
        a.row(1).itemLayout.performLongClick(); rule.idle()
        a.row(2).itemLayout.performClick(); rule.idle()
        a.binding.tbScanHistory.icDelete.performClick()
        assertEquals("Are you sure to delete 2 QR code file?", message())
        // Deletion runs off the main thread, hence the wait for a single row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete)!!.performClick()
        rule.waitFor { a.binding.rvSaveQR.adapter!!.itemCount == 1 }
        assertEquals(listOf("a"), names())
        assertFalse(AppUtils.isSelectionMode())

        a.row(0).itemLayout.performLongClick(); rule.idle()
        a.binding.tbScanHistory.icDelete.performClick()
        // The count restarts from the new selection.
        assertEquals("Are you sure to delete 1 QR code file?", message())
    }

    @Test
    fun detailSharesTheRowAsText() {
        insert("Open", "Home")
        val a = open(2)
        a.row(1).detailButton.performClick()
        val send = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text starts with the name and password lines, followed by the security line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Wi-Fi Name : Home\nPassword : pwHome\nSecurity : "))
    }

    @Test
    fun createAsksForTheCameraThenOpensTheScanner() {
        val a = open(0)
        a.binding.tvCreateQr.performClick()
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(CAMERA), asked.requestedPermissions.toList())
        // Nothing opens the scanner before the permission is granted.
        assertNotEquals(ScanQRCodeActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)

        // Grants the permission in the shadow, then delivers the result by hand as the system
        // would.
        shadowOf(rule.app as android.app.Application).grantPermissions(CAMERA)
        a.onRequestPermissionsResult(asked.requestCode, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))
        assertEquals(ScanQRCodeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
