// Stand-in for the custom QR generator library's vector.style.QrVectorColor (not served by a
// registry): the colour a part of the code is painted in.
package com.github.bririria.customqrgenerator.vector.style

/**
 * The library also has gradients.
 */
sealed interface QrVectorColor {

    data class Solid(val color: Int) : QrVectorColor
}
