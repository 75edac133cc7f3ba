/*
 * Records the display width in a top-level variable, which stays 0 until setBaseWindowDimensions
 * runs.
 */
package com.common.module.utils

import android.content.Context

/**
 * Screen width in pixels, set by setBaseWindowDimensions; dialogs size themselves from it.
 */
var SCREEN_WIDTH: Int = 0

fun Context.setBaseWindowDimensions() {
    SCREEN_WIDTH = resources.displayMetrics.widthPixels
}
