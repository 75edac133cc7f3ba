/*
 * Builds two plain Dialogs from their layout bindings, sizes each to nine tenths of SCREEN_WIDTH,
 * and closes each one after the chosen button's action.
 */
package com.module.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.common.module.utils.SCREEN_WIDTH
import com.module.databinding.CacDialogBuyAdfreeBinding
import com.module.databinding.CacDialogForRateUsBinding

/**
 * Asks for a rating. Rate now passes the clicked view to onRate, then closes the dialog.
 */
fun showRateAppDialog(activity: Activity, onRate: (View) -> Unit) {
    val dialog = Dialog(activity)
    val binding = CacDialogForRateUsBinding.inflate(activity.layoutInflater)
    dialog.setContentView(binding.root)
    // Sized before show. The width depends on setBaseWindowDimensions having set SCREEN_WIDTH.
    setDialogWidth(dialog)

    binding.tvRateNow.setOnClickListener {
        onRate(it)
        dialog.dismiss()
    }
    // No only closes; onRate is not called.
    binding.tvNo.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Offers the ad-free purchase. Buy passes the clicked view to onBuy, then closes the dialog.
 */
fun showDialogBuyAdFree(activity: Activity, onBuy: (View) -> Unit) {
    val dialog = Dialog(activity)
    val binding = CacDialogBuyAdfreeBinding.inflate(activity.layoutInflater)
    dialog.setContentView(binding.root)
    setDialogWidth(dialog)

    binding.tvBuy.setOnClickListener {
        onBuy(it)
        dialog.dismiss()
    }
    binding.tvCancel.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Nine tenths of the screen width, on a transparent window so the layout's own card shows.
 */
private fun setDialogWidth(dialog: Dialog) {
    // Without a window the dialog keeps its default size.
    val window = dialog.window ?: return
    val lp = WindowManager.LayoutParams()
    // Starts from the window's current attributes so only width and height change.
    lp.copyFrom(window.attributes)
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Integer division: a width of 1080 gives 1080 - 108 = 972 pixels, and 1085 gives 1085 - 108 =
    // 977.
    lp.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    window.attributes = lp
}
