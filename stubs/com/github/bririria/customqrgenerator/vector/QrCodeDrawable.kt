// Stand-in for the custom QR generator library's vector.QrCodeDrawable (not served by a registry):
// encodes the data with zxing core and paints each dark module as a square on white, with a quiet
// zone, scaled to the drawable's bounds. Module edges fall on whole pixels, so neighbours meet.
package com.github.bririria.customqrgenerator.vector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/**
 * context is never read in this stub. The library's drawable also applies shapes, background and
 * logo from its options, which this one lacks.
 */
class QrCodeDrawable(
    context: Context,
    data: QrData,
    private val options: QrVectorOptions = createQrVectorOptions {},
) : Drawable() {

    private val modules: ByteMatrix = Encoder.encode(
        data.encode(),
        ErrorCorrectionLevel.M,
        mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"),
    ).matrix

    private val paint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = false }
    private var alphaLevel = 255

    override fun draw(canvas: Canvas) {
        val area = bounds
        val count = modules.width
        val side = minOf(area.width(), area.height()).toFloat()
        val cell = side / (count + 2 * QUIET_ZONE)
        val left = area.left + (area.width() - side) / 2 + QUIET_ZONE * cell
        val top = area.top + (area.height() - side) / 2 + QUIET_ZONE * cell

        setPaintColor(Color.WHITE)
        canvas.drawRect(area, paint)
        for (y in 0 until count) {
            for (x in 0 until count) {
                if (modules.get(x, y).toInt() != 1) continue
                val color = when (eyePart(x, y, count)) {
                    EyePart.FRAME -> options.frame
                    EyePart.BALL -> options.ball
                    EyePart.NONE -> options.dark
                }
                setPaintColor(when (color) {
                    is QrVectorColor.Solid -> color.color
                })
                canvas.drawRect(edge(left, x, cell), edge(top, y, cell), edge(left, x + 1, cell), edge(top, y + 1, cell), paint)
            }
        }
    }

    private fun edge(origin: Float, index: Int, cell: Float): Float = Math.round(origin + index * cell).toFloat()

    private enum class EyePart { FRAME, BALL, NONE }

    /** Where the module lies in one of the three 7×7 corner eyes: its ring, its 3×3 centre, or neither. */
    private fun eyePart(x: Int, y: Int, count: Int): EyePart {
        val ex = if (x < 7) x else x - (count - 7)
        val ey = if (y < 7) y else y - (count - 7)
        if (ex !in 0..6 || ey !in 0..6 || (x >= 7 && y >= 7)) return EyePart.NONE
        return if (ex in 2..4 && ey in 2..4) EyePart.BALL else EyePart.FRAME
    }

    private fun setPaintColor(color: Int) {
        paint.color = color
        paint.alpha = Color.alpha(color) * alphaLevel / 255
    }

    override fun getIntrinsicWidth(): Int = INTRINSIC_SIZE

    override fun getIntrinsicHeight(): Int = INTRINSIC_SIZE

    override fun setAlpha(alpha: Int) {
        alphaLevel = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = if (alphaLevel == 255) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT

    private companion object {
        const val QUIET_ZONE = 4
        const val INTRINSIC_SIZE = 512
    }
}
