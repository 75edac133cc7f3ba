/*
 * Draws a scanner overlay: a dimmed background with a square cut out above the vertical middle,
 * and white corner marks around it. Both rectangles come from the view's size, so updateRects has
 * to be called once the view has been measured; until then draw does only the default drawing. The
 * cutout is made by drawing with a CLEAR transfer mode, which erases the dimmed pixels drawn
 * before it.
 */
package com.privitra.qrforwifi.utils.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.privitra.qrforwifi.R

class QRScannerView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.transparent)
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_scan_view_bg)
    }

    private val clearPaint = Paint().apply {
        // Uses the border's 3 px width, so the STROKE clearing pass removes a band as wide as the
        // border around the cutout edge.
        strokeWidth = strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private var innerRect: RectF? = null
    private var outerRect: RectF? = null

    private fun buildCornerPath(
        rectLeft: Float, rectTop: Float, rectRight: Float, rectBottom: Float, radius: Float, segmentLength: Float
    ): Path {
        val path = Path()

        // These give the x where the right corner arcs start and the y where the top arcs end,
        // both measured from the given radius.
        val rightCornerLeft = rectRight - radius
        val topCornerBottom = rectTop + radius

        // ===== Corner 1 (TL)
        path.moveTo(rectLeft, topCornerBottom)
        path.arcTo(RectF(rectLeft, rectTop, rectLeft + radius, rectTop + radius), 180f, 90f, true)
        path.moveTo(rectLeft + radius / 2, rectTop)
        // In the only call, radius is -10 and segmentLength is 100, so this top-left stroke runs
        // from left-5 to left+100 along the top edge.
        path.lineTo(rectLeft + segmentLength, rectTop)
        path.moveTo(rectLeft, rectTop + radius / 2)
        path.lineTo(rectLeft, rectTop + radius / 2 + segmentLength)

        // ===== Corner 2 (TR)
        path.moveTo(rightCornerLeft, rectTop)
        path.arcTo(RectF(rightCornerLeft, rectTop, rectRight, topCornerBottom), 270f, 90f, true)
        path.moveTo(rectRight - radius / 2, rectTop)
        path.lineTo(rectRight - radius / 2 - segmentLength, rectTop)
        path.moveTo(rectRight, rectTop + radius / 2)
        path.lineTo(rectRight, rectTop + radius / 2 + segmentLength)

        // ===== Corner 3 (BL)
        path.moveTo(rectLeft, rectBottom - radius)
        path.arcTo(RectF(rectLeft, rectBottom - radius, rectLeft + radius, rectBottom), 90f, 90f, true)
        path.moveTo(rectLeft + radius / 2, rectBottom)
        path.lineTo(rectLeft + radius / 2 + segmentLength, rectBottom)
        path.moveTo(rectLeft, rectBottom - radius / 2)
        path.lineTo(rectLeft, rectBottom - radius / 2 - segmentLength)

        // ===== Corner 4 (BR)
        path.moveTo(rectLeft, rectBottom - radius)
        path.arcTo(RectF(rightCornerLeft, rectBottom - radius, rectRight, rectBottom), 0f, 90f, true)
        path.moveTo(rectRight - radius / 2, rectBottom)
        path.lineTo(rectRight - radius / 2 - segmentLength, rectBottom)
        path.moveTo(rectRight, rectBottom - radius / 2)
        path.lineTo(rectRight, rectBottom - radius / 2 - segmentLength)

        return path
    }

    fun updateRects() {
        val w = width.toFloat()
        val h = height.toFloat()
        val left = w / 2
        // The scan square is centred horizontally, with its centre at 40% of the height.
        val top = (h / 2.5).toFloat()
        // Half the side length, which is 70% of the width. For a 1080x1920 view: centre (540,
        // 768), half-size 378, outer rect 162..918 by 390..1146.
        val rectSize = w * 70f / 100 / 2

        // Square scan area, used for the corner markers
        outerRect = RectF(left - rectSize, top - rectSize, left + rectSize, top + rectSize)

        // Cutout area, slightly smaller than the scan area
        val padding = 5f
        // Inset 5 px on every side; with the example above this gives 167..913 by 395..1141.
        innerRect = RectF(
            outerRect!!.left + padding,
            outerRect!!.top + padding,
            outerRect!!.right - padding,
            outerRect!!.bottom - padding
        )

        // Requests a redraw so the new rectangles take effect.
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Nothing is drawn until updateRects has run.
        if (innerRect == null) return

        // 1. Draw the semi-transparent background
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), backgroundPaint)

        // 2. Clear the cutout area and its outline
        clearPaint.style = Paint.Style.FILL
        // With corner radii of 0 these are plain rectangles. The FILL pass clears the inside of
        // the cutout.
        canvas.drawRoundRect(innerRect!!, 0f, 0f, clearPaint)

        clearPaint.style = Paint.Style.STROKE
        // The stroke is centred on the edge, so this clears 1.5 px on each side of the cutout
        // boundary.
        canvas.drawRoundRect(innerRect!!, 0f, 0f, clearPaint)

        // 3. Border of the cutout
        canvas.drawRoundRect(innerRect!!, 0f, 0f, strokePaint)

        // 4. Corners
        val cornerPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.STROKE
            strokeWidth = 10f
        }

        // The cornerPaint above is allocated on every draw; the DrawAllocation suppression covers
        // that.
        val outer = outerRect
        if (outer != null) {
            // Corners are traced on the outer rect, 5 px outside the cutout, with a -10 px radius
            // and 100 px straight segments.
            val path = buildCornerPath(
                outer.left,
                outer.top,
                outer.right,
                outer.bottom,
                -10f,
                100f
            )
            canvas.drawPath(path, cornerPaint)
        }
    }
}
