/*
 * Draws a Wi-Fi QR code from the intent extras, lets the user recolour it, saves it as a PNG and
 * opens the preview. init loads the extras, fills the palette, sets the listeners and draws the
 * first colour. A palette click or a picked colour updates the selection flags in colors and
 * redraws the drawable. onAction takes a name, draws the current drawable into a bitmap and passes
 * it through SaveFileNameContinuation to saveBitmapWithName. That method opens the stream and runs
 * SaveQrCodeContinuation on the IO scope, which compresses the bitmap and then finishes on the UI
 * thread.
 */
package com.privitra.qrforwifi.activities

import adapter.ColorAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.WindowCompat
import app.binding.EditQrCodeBinding
import app.callback.ActivityCallback
import app.callback.ColorSelectCallback
import app.callback.HistoryActionListener
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.showColorPickerDialog
import app.dialog.showSaveNameDialog
import base.BaseActivity
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.github.bririria.customqrgenerator.vector.createQrVectorOptions
import com.github.bririria.customqrgenerator.vector.dsl.QrVectorColorsBuilderScope
import com.github.bririria.customqrgenerator.vector.dsl.QrVectorOptionsBuilderScope
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import com.privitra.qrforwifi.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ColorClickListener
import org.apache.commons.lang3.StringEscapeUtils
import utils.FROM_EDIT_QR
import java.io.File
import java.io.FileOutputStream

data class SaveFileNameContinuation(val bitmap: Bitmap?, private val activity: EditQRCodeActivity, private val fileName: String) {
    /**
     * A null bitmap, which happens when the image view has no drawable, saves nothing and leaves
     * the loader off.
     */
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
 * Frame, ball and dark modules all get the same solid colour; light modules are not set here.
 */
data class QrColorsConfigurer(private val color: Int) : (QrVectorColorsBuilderScope) -> Unit {
    override fun invoke(scope: QrVectorColorsBuilderScope) {
        scope.frame = QrVectorColor.Solid(color)
        scope.ball = QrVectorColor.Solid(color)
        scope.dark = QrVectorColor.Solid(color)
    }
}

data class SaveQrCodeContinuation(val bitmap: Bitmap, val stream: FileOutputStream, val file: File, private val activity: EditQRCodeActivity) {
    /**
     * Runs on the IO dispatcher; the stream is flushed and closed only afterwards, on the UI
     * thread.
     */
    fun run() {
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val uri = Uri.fromFile(file)
        activity.setLastSavedUri(uri)

        activity.runOnUiThread {
            stream.apply {
                flush()
                close()
            }

            activity.setSaving(false)
            // The result is set before this activity finishes, so the caller receives the finish result.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey()))
            activity.launchActivity(
                Intent(activity, PreviewQRActivity::class.java)
                    .putExtra(AppUtils.extraSourceKey(), FROM_EDIT_QR)
                    .putExtra(AppUtils.extraImageUriKey(), uri.toString()),
                finishCurrent = true
            )
            ActivityUtils.overrideExitTransition(activity)
        }
    }
}

/**
 * Shows the Wi-Fi QR code from the extras (name Java-escaped, password, security tab 0 WPA, 1 WEP,
 * 2 none) in a colour from the palette or the colour picker, and saves it under a name into the
 * saved-codes folder.
 */
class EditQRCodeActivity : BaseActivity<EditQrCodeBinding>(EditQRCodeBindingInflater), ActivityCallback,
    ColorClickListener, ColorSelectCallback, HistoryActionListener {

    /**
     * Missing extras leave an empty SSID and password and WPA authentication.
     */
    private var ssid = ""
    private var password = ""
    private var authentication = QrData.Wifi.Authentication.WPA
    /**
     * Pairs of colour and selected flag. The same list is handed to ColorAdapter, so in-place
     * changes show up after notifyDataSetChanged.
     */
    private val colors = ArrayList<Pair<Int, Boolean>>()
    private var adapter: ColorAdapter? = null
    private var savedUri: Uri? = null
    /**
     * Compression runs on this IO scope; SaveQrCodeContinuation finishes on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun getCallback(): ActivityCallback = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
        setUpToolbar()
        loadExtras()
        setUpPalette()
        setClickListeners()
        // Falls back to black when the palette array is empty; otherwise it uses the entry that
        // setUpPalette marked selected.
        drawQr(if (colors.isEmpty()) Color.BLACK else colors[0].first)
    }

    private fun setUpToolbar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        binding.tbCreateQr.ivSettings.visibility = View.VISIBLE
        binding.tbCreateQr.ivSettings.setImageResource(R.drawable.ic_back)
        binding.tbCreateQr.tvToolbarTitle.text = getString(R.string.create_qr_code)
    }

    private fun loadExtras() {
        // unescapeJava turns escape sequences back into characters; a missing extra gives an empty
        // name.
        ssid = StringEscapeUtils.unescapeJava(intent.getStringExtra(AppUtils.extraSsidKey()) ?: "")
        password = intent.getStringExtra(AppUtils.extraPasswordKey()) ?: ""
        // A missing extra reads as 0. For example, 1 gives WEP, 2 gives OPEN, and 0 or any other
        // value gives WPA.
        authentication = when (intent.getIntExtra(AppUtils.extraSecurityKey(), 0)) {
            1 -> QrData.Wifi.Authentication.WEP
            2 -> QrData.Wifi.Authentication.OPEN
            else -> QrData.Wifi.Authentication.WPA
        }
    }

    /**
     * The first colour of the palette starts selected.
     */
    private fun setUpPalette() {
        val typedArray = resources.obtainTypedArray(R.array.qr_colors)
        for (i in 0 until typedArray.length()) {
            // Entries that cannot be read as colours become black.
            colors.add(Pair(typedArray.getColor(i, Color.BLACK), i == 0))
        }
        // The typed array is released once every colour has been copied into colors.
        typedArray.recycle()
        adapter = ColorAdapter(this, colors, this)
        binding.rvSelectColor.adapter = adapter
    }

    private fun setClickListeners() {
        binding.tbCreateQr.ivSettings.setOnClickListener { onBackPressed() }
        binding.tvColor.setOnClickListener { showColorPickerDialog(this) }
        binding.llColorPicker.setOnClickListener { showColorPickerDialog(this) }
        binding.tvSaveQR.setOnClickListener { showSaveNameDialog(this, savedFileNames()) }
    }

    /**
     * Names with extension, as the save-name dialog compares them.
     */
    private fun savedFileNames(): ArrayList<String> {
        val names = ArrayList<String>()
        // listFiles returns null when the folder does not exist, which gives an empty list.
        File(AppUtils.scanDirectory()).listFiles()?.forEach { names.add(it.name) }
        return names
    }

    private fun drawQr(color: Int) {
        // Each call builds a new drawable with the same Wi-Fi data; only the colour changes.
        val options = createQrVectorOptions(QrOptionsConfigurer(color))
        binding.ivQR.setImageDrawable(QrCodeDrawable(this, QrData.Wifi(authentication, ssid, password), options))
    }

    private fun selectPaletteItem(position: Int) {
        // Position -1 matches no index, so every item is deselected; notifyDataSetChanged redraws
        // the whole list.
        for (i in colors.indices) {
            colors[i] = Pair(colors[i].first, i == position)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onColorClick(color: Pair<Int, Boolean>, position: Int) {
        selectPaletteItem(position)
        drawQr(color.first)
    }

    /**
     * A picked colour is not one of the palette, so no palette item stays selected.
     */
    override fun onColorSelected(color: Int) {
        selectPaletteItem(-1)
        drawQr(color)
    }

    /**
     * The QR drawable is drawn into a square bitmap on a white background, then saved under name.
     */
    override fun onAction(name: String) {
        // mkdir creates a single directory level; the app directory is made before the scan
        // directory.
        val appFile = File(AppUtils.appDirectory())
        if (!appFile.exists()) {
            appFile.mkdir()
        }
        val targetFile = File(AppUtils.scanDirectory())
        if (!targetFile.exists()) {
            targetFile.mkdir()
        }
        val bitmap = binding.ivQR.drawable?.let { drawable ->
            val size = 512
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The white fill gives a white background in the saved PNG wherever the QR drawable
            // leaves pixels unpainted.
            canvas.drawColor(Color.WHITE)
            // The ImageView keeps its own bounds on the drawable, so they are put back afterwards.
            val bounds = Rect(drawable.bounds)
            drawable.setBounds(0, 0, size, size)
            drawable.draw(canvas)
            drawable.bounds = bounds
            bitmap
        }
        SaveFileNameContinuation(bitmap, this, name).run()
    }

    /**
     * The file stream is opened on the caller's thread; compression runs on IO.
     */
    fun saveBitmapWithName(bitmap: Bitmap, fileName: String) {
        try {
            // The file name is the given name followed by imageExtension(); FileOutputStream
            // replaces an existing file of that name.
            val file = File(AppUtils.scanDirectory(), fileName + AppUtils.imageExtension())
            val stream = FileOutputStream(file)
            // The loader turns on only after the stream has opened. If FileOutputStream throws,
            // the catch runs first and the loader stays off. SaveQrCodeContinuation turns it off
            // again.
            setSaving(true)
            coroutineScope.launch {
                SaveQrCodeContinuation(bitmap, stream, file, this@EditQRCodeActivity).run()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLastSavedUri(uri: Uri) {
        savedUri = uri
    }

    fun setSaving(saving: Boolean) {
        loader.setLoading(saving)
    }

    override fun onBackPressed() {
        // The back path returns the back key as both key and value, while a save returns the
        // result key instead.
        setResult(RESULT_OK, Intent().putExtra(AppUtils.extraBackKey(), AppUtils.extraBackKey()))
        super.onBackPressed()
    }
}
