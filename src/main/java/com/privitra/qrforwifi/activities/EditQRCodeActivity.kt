package com.privitra.qrforwifi.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import app.binding.EditQrCodeBinding
import com.github.bririria.customqrgenerator.vector.dsl.QrVectorColorsBuilderScope
import com.github.bririria.customqrgenerator.vector.dsl.QrVectorOptionsBuilderScope
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import utils.FROM_EDIT_QR
import utils.IMAGE_URI
import utils.OPEN_FROM
import utils.QR_SAVED
import utils.onQrCodeSaved
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the bitmap and name until run(); a null bitmap saves nothing.
 */
data class SaveFileNameContinuation(val bitmap: Bitmap?, private val activity: EditQRCodeActivity, private val fileName: String) {
    fun run() {
        bitmap?.let { activity.saveBitmapWithName(it, fileName) }
    }
}

object EditQRCodeBindingInflater : (LayoutInflater) -> EditQrCodeBinding {
    override fun invoke(inflater: LayoutInflater): EditQrCodeBinding {
        return EditQrCodeBinding.inflate(inflater)
    }
}

data class QrOptionsConfigurer(private val color: Int) : (QrVectorOptionsBuilderScope) -> Unit {
    override fun invoke(scope: QrVectorOptionsBuilderScope) {
        scope.colors(QrColorsConfigurer(color))
    }
}

/**
 * One colour is used for the frame, ball and dark modules alike.
 */
data class QrColorsConfigurer(private val color: Int) : (QrVectorColorsBuilderScope) -> Unit {
    override fun invoke(scope: QrVectorColorsBuilderScope) {
        scope.frame = QrVectorColor.Solid(color)
        scope.ball = QrVectorColor.Solid(color)
        scope.dark = QrVectorColor.Solid(color)
    }
}

data class SaveQrCodeContinuation(val bitmap: Bitmap, val stream: FileOutputStream, val file: File, private val activity: EditQRCodeActivity) {
    fun run() {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val uri = Uri.fromFile(file)
        activity.setLastSavedUri(uri)

        // The stream is flushed and closed only after compress has returned on the calling thread.
        activity.runOnUiThread {
            stream.apply {
                flush()
                close()
            }

            activity.setSaving(false)
            // The result is set before this activity finishes, so the caller receives QR_SAVED.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(QR_SAVED, QR_SAVED))
            activity.launchActivity(
                Intent(activity, PreviewQRActivity::class.java)
                    .putExtra(OPEN_FROM, FROM_EDIT_QR)
                    .putExtra(IMAGE_URI, uri.toString()),
                finishCurrent = true
            )
            onQrCodeSaved(activity)
        }
    }
}
