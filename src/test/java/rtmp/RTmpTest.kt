package rtmp

// Throwaway check by helper R (deleted after use): inflates every binding and renders each layout.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.privitra.qrforwifi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RTmpTest {
    private val names = listOf(
        "app.binding.ActivitySplashBinding", "app.binding.ItemColorBinding", "app.binding.ItemSavedQrBinding",
        "app.binding.ItemScanHistoryBinding", "app.binding.ItemScannedWifiBinding", "app.binding.ColorPickerDialogBinding",
        "app.binding.ConnectInstructionsDialogBinding", "app.binding.DeleteConfirmDialogBinding", "app.binding.InfoDialogBinding",
        "app.binding.NonCancelableDialogBinding", "app.binding.SaveNameDialogBinding", "app.binding.StepsDialogBinding",
        "app.binding.UpdateDialogBinding", "app.binding.WifiNameDialogBinding", "app.binding.WifiTurnOnDialogBinding",
        "com.common.module.databinding.CommanActivityWebviewAllBinding", "app.binding.MainBinding", "app.binding.DemoBinding",
        "app.binding.EditQrCodeBinding", "app.binding.MyQrBinding", "app.binding.MyQrcodesBinding", "app.binding.PreviewQrBinding",
        "app.binding.ScanPreviewBinding", "app.binding.ScanQrcodeBinding", "app.binding.SelectWifiBinding",
        "app.binding.SettingsBinding", "app.binding.WifiDetailBinding", "com.module.databinding.ActivityExitBinding",
        "com.module.databinding.CacDialogBuyAdfreeBinding", "com.module.databinding.CacDialogForRateUsBinding"
    )

    @Test
    fun inflateAll() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        val failures = mutableListOf<String>()
        File("target/rshots").mkdirs()
        for (n in names) {
            try {
                val cls = Class.forName(n)
                val parent = FrameLayout(ctx)
                val b = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, true) as ViewBinding
                val w = 720; val h = 1280
                parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST))
                parent.layout(0, 0, w, parent.measuredHeight.coerceAtLeast(1))
                val bmp = Bitmap.createBitmap(w, parent.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                Canvas(bmp).apply { drawColor(0xFF888888.toInt()) }.also { parent.draw(it) }
                File("target/rshots/${n.substringAfterLast('.')}.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Throwable) {
                val c = (e.cause ?: e)
                failures += "$n: $c"
                c.printStackTrace()
            }
        }
        val sel = ContextCompat.getDrawable(ctx, R.drawable.drawable_color_selector) as LayerDrawable
        sel.getDrawable(0) as GradientDrawable
        ContextCompat.getDrawable(ctx, R.drawable.drawable_radius_bg) as GradientDrawable
        val ta = ctx.resources.obtainTypedArray(R.array.qr_colors)
        assertEquals(0xFF000000.toInt(), ta.getColor(0, 0)); ta.recycle()
        assertEquals(listOf<String>(), failures)
    }
}
