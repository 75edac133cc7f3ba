/*
 * Turns touches on a saturation/value square and on a horizontal hue strip into one HSV color,
 * moves a cursor image over each, and reports the color to a listener. Both touch paths clamp the
 * point, write into the shared hsv array and call the listener, and layout passes call it again.
 * This view's own x and y hold the last square position, and cursor positions are saved to AppPref
 * and read back in initialize. setColor must come before initialize to take effect, and a listener
 * must be set before any layout pass or touch, since it is called with !!.
 */
package ui.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ColorPickerDialogBinding
import app.dialog.AppUtils
import com.privitra.qrforwifi.colorpicker.ColorPickerView
import com.common.module.storage.AppPref

class ColorPickerCursorView(context: Context, var dialogView: ColorPickerDialogBinding, var firstTime: Boolean) :
    View(
        context
    ),
    ViewTreeObserver.OnGlobalLayoutListener,
    View.OnTouchListener {

    private var onPickColorListener: OnPickColorListener? = null
    private val cursorColorPicker: AppCompatImageView
    private val colorPickerView: ColorPickerView
    private val hueImageView: AppCompatImageView
    private val cursorHorizontal: AppCompatImageView
    /**
     * Int.MAX_VALUE means no color was given, so initialize falls back to the hsv default of hue 1
     * with full saturation and value.
     */
    private var color = Int.MAX_VALUE
    private var alpha = 255
    /**
     * Holds hue in degrees and saturation and value from 0 to 1.
     */
    private val hsv = floatArrayOf(1f, 1f, 1f)
    private var hue: Float
        get() = hsv[0]
        private set(hue) {
            hsv[0] = hue
        }
    private var saturation: Float
        get() = hsv[1]
        private set(sat) {
            hsv[1] = sat
        }
    private var value: Float
        get() = hsv[2]
        private set(vue) {
            hsv[2] = vue
        }

    private fun isValidAction(event: MotionEvent): Boolean {
        return (event.action == MotionEvent.ACTION_DOWN
                || event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_MOVE)
    }

    /**
     * Puts the square's cursor at the clamped point held in this view's x and y, saves it and
     * reports the color.
     */
    private fun moveCursorColorPicker() {
        cursorColorPicker.x = x
        cursorColorPicker.y = y
        AppPref.getInstance().setValue(AppUtils.cursorXKey(), x)
        AppPref.getInstance().setValue(AppUtils.cursorYKey(), y)
        onPickColorListener!!.onPickColor(currentColor)
        Log.e("CursorMoving", "moveCursorColorPicker")
    }

    private fun moveCursorHue() {
        onPickColorListener!!.onPickColor(currentColor)
        Log.e("CursorMoving", "moveCursorHue")
    }

    private val currentColor: Int
        get() {
            color = Color.HSVToColor(hsv)
            // Keep the RGB bits and replace the alpha with the stored one
            return color and 0x00ffffff or (alpha shl 24)
        }

    fun setColor(color: Int): ColorPickerCursorView {
        this.color = color
        return this
    }

    fun setOnPickColorListener(onPickColorListener: OnPickColorListener): ColorPickerCursorView {
        this.onPickColorListener = onPickColorListener
        return this
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initialize() {
        if (color == Int.MAX_VALUE) {
            color = Color.HSVToColor(hsv)
        }

        // Alpha is read first because colorToHSV keeps only hue, saturation and value.
        alpha = Color.alpha(color)
        Color.colorToHSV(color, hsv)


        dialogView.colorPickerView.setHue(hue)
        // After this, each layout pass reports the color and moves the square's cursor back to
        // this view's x and y.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        colorPickerView.setOnTouchListener(this)
        hueImageView.setOnTouchListener(this)

        // If reading a saved position throws, the trace is printed and the remaining positions are
        // not restored.
        try {
            cursorHorizontal.x = AppPref.getInstance().getValue(AppUtils.hueCursorXKey(), 0f)
            cursorColorPicker.x = AppPref.getInstance().getValue(AppUtils.cursorXKey(), 0f)
            cursorColorPicker.y = AppPref.getInstance().getValue(AppUtils.cursorYKey(), 0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On first use the square's cursor starts 120 dp down at the left edge and the hue cursor
        // at the left, replacing the restored values.
        if (firstTime) {
            val startY = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120F,
                getResources().getDisplayMetrics()
            )
            cursorColorPicker.setY(startY)

            cursorColorPicker.setX(0F)
            cursorHorizontal.setX(0F)


        }
        // Layout passes move the cursor to this view's x and y, so they start at the cursor's
        // restored or first-time position.
        x = cursorColorPicker.x
        y = cursorColorPicker.y


    }

    override fun onGlobalLayout() {
        moveCursorHue()
        moveCursorColorPicker()


    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (view === colorPickerView && isValidAction(motionEvent)) {
            x = motionEvent.x
            y = motionEvent.y
            if (x < 0) {
                x = -(cursorColorPicker.measuredWidth.toFloat() / 2)
            }
            // The cursor's left edge follows the point and may reach half its width past the right
            // edge, e.g. with a 300 px square and a 40 px cursor, a touch at 310 becomes 280.
            if (x >= colorPickerView.measuredWidth - cursorColorPicker.measuredWidth / 2) {
                x =
                    colorPickerView.measuredWidth.toFloat() - cursorColorPicker.measuredWidth / 2
            }
            if (y < 0) {
                y = -(cursorColorPicker.measuredHeight.toFloat() / 2)
            }
            if (y > colorPickerView.measuredHeight - cursorColorPicker.measuredHeight / 2) {
                y =
                    colorPickerView.measuredHeight.toFloat() - cursorColorPicker.measuredHeight / 2
            }
            // Saturation is x over the width, so 280 of 300 gives about 0.93.
            saturation = 1f / colorPickerView.measuredWidth * x
            // Value falls from 1 at the top to 0 at the bottom, so y 150 of 300 gives 0.5.
            value = 1f - 1f / colorPickerView.measuredHeight * y
            moveCursorColorPicker()
            return true
        } else if (view === hueImageView && isValidAction(motionEvent)) {
            x = motionEvent.x
            if (x < 0) {
                x = 0.01f
            }
            // Keeps the whole hue cursor inside the strip.
            if (x >= hueImageView.measuredWidth - cursorHorizontal.measuredWidth) {
                x =
                    hueImageView.measuredWidth.toFloat() - cursorHorizontal.measuredWidth.toFloat()
            }

            cursorHorizontal.setX(x)
            AppPref.getInstance().setValue(AppUtils.hueCursorXKey(), x)
            // y is reused as the distance of the unclamped touch from the strip's right edge.
            y = hueImageView.measuredWidth - motionEvent.x
            if (y < 0) {
                y = 0.01f
            }
            if (y > hueImageView.measuredWidth) {
                y = hueImageView.measuredWidth - 0.01f
            }
            // Hue rises left to right: on a 360 px strip a touch at 90 gives y 270 and hue 90; a
            // full 360 wraps to 0.
            hue = 360f - 360f / hueImageView.measuredWidth * y
            if (hue == 360f) {
                hue = 0f
            }
            // Only the hue changes here, so the square's saturation and value stay as they were.
            colorPickerView.setHue(hue)
            moveCursorHue()
            return true
        }
        // Touches on other views or other actions are not consumed.
        return false
    }

    interface OnPickColorListener {
        fun onPickColor(color: Int)
    }

    init {
        cursorColorPicker = dialogView.ivCursorColorPicker
        colorPickerView = dialogView.colorPickerView
        hueImageView = dialogView.hueImageView
        cursorHorizontal = dialogView.ivCursorColorPickerHorizontal
    }
}
