/*
 * Opens each inner screen under Robolectric, with native graphics on a 360x640dp screen, and
 * checks its layout while the ad container is gone. open builds an activity from an intent whose
 * extras are Ints or strings, and hit walks the view tree the way touch dispatch would to find the
 * view a tap lands on. The single test first writes a real QR PNG into the scan directory so the
 * preview screen has an image to load. For every screen it then checks the ad container, the
 * vertical bounds of the toolbar's visible siblings and the hit target of the settings icon, and
 * draws the whole window to a PNG under target/screens.
 */
package com.privitra.qrforwifi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.dialog.AppUtils
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.privitra.qrforwifi.activities.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The inner screens with no banner shown, as for every ad-free or offline user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayoutTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Any extra that is not an Int goes in as its toString(), so a Uri arrives as a string extra.
     * The activity is driven through setup() and then rule.idleFor(3000) is called before it is
     * returned.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(rule.app, type)
        for ((key, value) in extras) if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString())
        return Robolectric.buildActivity(type, intent).setup().get().also { rule.idleFor(3000) }
    }

    /** The view a finger at (x, y) lands on: the topmost clickable one under it, as touch dispatch picks. */
    private fun hit(view: View, x: Int, y: Int): View? {
        val r = Rect()
        // A view that is hidden, fully clipped or does not contain the point cannot take the
        // touch, and neither can any of its children.
        if (!view.isShown || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) return null
        // Children are tried highest z first, because the ascending sort is reversed. The sort is
        // stable, so among equal z the later child, which is drawn on top, is tried first. The
        // first non-null hit returns from hit itself through the non-local return.
        if (view is ViewGroup) view.children.sortedBy { it.z }.toList().asReversed().forEach { child -> hit(child, x, y)?.let { return it } }
        // When no child takes the touch, this view counts only if it is clickable; null lets the
        // parent try itself instead.
        return view.takeIf { it.isClickable }
    }

    @Test
    fun contentStaysBetweenToolbarAndBottomWithTheAdContainerGone() {
        val code = File(AppUtils.scanDirectory(), "code.png").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // Draws a WPA network named Home with password secret42 across the whole 400x400 bitmap.
        QrCodeDrawable(rule.app, QrData.Wifi(QrData.Wifi.Authentication.WPA, "Home", "secret42")).apply { setBounds(0, 0, 400, 400) }.draw(Canvas(bitmap))
        code.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val wifi = arrayOf(AppUtils.extraSsidKey() to "Home", AppUtils.extraPasswordKey() to "secret42", AppUtils.extraSecurityKey() to 0)
        // The detail and edit screens get security 0 and the scan preview gets 2.
        // PreviewQRActivity gets the PNG's file Uri, which open passes on as a string.
        val screens = listOf(open(SelectWifiActivity::class.java), open(EnterWiFiDetailScreen::class.java, *wifi),
            open(EditQRCodeActivity::class.java, *wifi), open(MyQRCodesActivity::class.java), open(MyQrActivity::class.java),
            open(ScanPreviewActivity::class.java, AppUtils.extraSsidKey() to "Home", AppUtils.extraPasswordKey() to "secret42", AppUtils.extraSecurityKey() to 2),
            open(PreviewQRActivity::class.java, AppUtils.extraImageUriKey() to Uri.fromFile(code)), open(SettingActivity::class.java))
        for (screen in screens) {
            val name = screen.javaClass.simpleName
            // The first child of the content frame is taken as the layout root, and the first
            // child of that root as the toolbar. The bounds checks below depend on that child
            // order.
            val root = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            val toolbar = root.getChildAt(0)
            assertEquals(name, View.GONE, screen.findViewById<View>(R.id.rlAds)!!.visibility)
            for (content in root.children.filter { it.isShown && it !== toolbar }) {
                // Every visible sibling of the toolbar must have height and fit between the
                // toolbar's bottom and the root's height. For example, with toolbar.bottom at 56,
                // a view whose top is 40 fails.
                assertTrue("$name ${content.javaClass.simpleName}", content.height > 0 && content.top >= toolbar.bottom && content.bottom <= root.height)
            }
            val back = screen.findViewById<View>(R.id.ivSettings)!!
            val at = Rect().also { back.getGlobalVisibleRect(it) }
            // getGlobalVisibleRect gives window coordinates, and hit starts from rootView in the
            // same space. The centre of the settings icon must therefore land on the icon itself,
            // not on a view laid over it.
            assertEquals(name, back, hit(root.rootView, at.centerX(), at.centerY()))
            val out = File("target/screens/${name}.png").apply { parentFile!!.mkdirs() }
            // Draws the whole window, not just the root, so anything covering the screen shows in
            // the saved PNG.
            val shot = Bitmap.createBitmap(root.rootView.width, root.rootView.height, Bitmap.Config.ARGB_8888)
            root.rootView.draw(Canvas(shot))
            out.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
