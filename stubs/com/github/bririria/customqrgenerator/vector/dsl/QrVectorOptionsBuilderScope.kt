// Stand-in for the custom QR generator library's vector.dsl.QrVectorOptionsBuilderScope (not
// served by a registry).
package com.github.bririria.customqrgenerator.vector.dsl

/**
 * Offers only colors, unlike the library's scope.
 */
class QrVectorOptionsBuilderScope {
    internal val colorScope = QrVectorColorsBuilderScope()

    fun colors(block: QrVectorColorsBuilderScope.() -> Unit) {
        colorScope.block()
    }
}
