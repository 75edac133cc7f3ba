// Stand-in for the custom QR generator library's vector.dsl.QrVectorColorsBuilderScope (not served
// by a registry): the colours of the dark modules and of the three corner eyes.
package com.github.bririria.customqrgenerator.vector.dsl

import android.graphics.Color
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor

/**
 * Unlike the library's, has no light colour; light modules are always white.
 */
class QrVectorColorsBuilderScope {
    /** The dark modules outside the three corner eyes. */
    var dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK)

    /** The outer square ring of each corner eye. */
    var frame: QrVectorColor = QrVectorColor.Solid(Color.BLACK)

    /** The inner square of each corner eye. */
    var ball: QrVectorColor = QrVectorColor.Solid(Color.BLACK)
}
