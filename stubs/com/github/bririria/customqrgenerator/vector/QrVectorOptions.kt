// Stand-in for the custom QR generator library's vector.QrVectorOptions / createQrVectorOptions
// (not served by a registry).
package com.github.bririria.customqrgenerator.vector

import com.github.bririria.customqrgenerator.vector.dsl.QrVectorOptionsBuilderScope
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor

/**
 * Only colours here; the library's options also hold shapes and logo.
 */
class QrVectorOptions(
    val dark: QrVectorColor,
    val frame: QrVectorColor,
    val ball: QrVectorColor,
)

fun createQrVectorOptions(block: QrVectorOptionsBuilderScope.() -> Unit): QrVectorOptions {
    val scope = QrVectorOptionsBuilderScope().apply(block)
    return QrVectorOptions(scope.colorScope.dark, scope.colorScope.frame, scope.colorScope.ball)
}
