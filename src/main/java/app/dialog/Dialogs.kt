/*
 * Builds every dialog the screens show, each as a Context extension on a plain Dialog. Each one
 * inflates its binding and makes the window background transparent. It then sizes the window to
 * 90% of SCREEN_WIDTH, fills in text, and wires buttons that call the given callback and then
 * dismiss. A callback receives only what its dialog chooses to pass, such as dialogFor or the
 * entered name. requestLocationEnable works differently: it asks Play services whether the
 * location settings allow high-accuracy location, and if they do not, it starts the system prompt.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.binding.ColorPickerDialogBinding
import app.binding.ConnectInstructionsDialogBinding
import app.binding.DeleteConfirmDialogBinding
import app.binding.InfoDialogBinding
import app.binding.NonCancelableDialogBinding
import app.binding.SaveNameDialogBinding
import app.binding.StepsDialogBinding
import app.binding.UpdateDialogBinding
import app.binding.WifiNameDialogBinding
import app.binding.WifiTurnOnDialogBinding
import app.callback.ColorSelectCallback
import app.callback.HistoryActionListener
import app.callback.WifiNameCallback
import app.callback.WifiTurnOnCallback
import com.common.module.utils.SCREEN_WIDTH
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.module.R
import ui.colorpicker.ColorPickerCursorView

/**
 * Asks the user to turn on Wi-Fi for wifiName. OK runs callback.onConfirm and then closes the
 * dialog; Cancel only closes it.
 */
fun Context.showWifiTurnOnDialog(callback: WifiTurnOnCallback, wifiName: String) {
    val dialog = Dialog(this)
    // Inflated without a parent, so the layout params on the XML root are dropped. The window
    // attributes set below decide the dialog's size.
    val binding = WifiTurnOnDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    // lp is written into the window only when a window exists. Without a window, the dialog keeps
    // its default size.
    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        // The window's current attributes are copied first so that only width and height change.
        // Every other window attribute keeps its value.
        lp.copyFrom(window.attributes)

        // A transparent background stops the default dialog frame from drawing behind the inflated
        // layout.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // MATCH_PARENT above is overridden here with 90% of the screen width, using integer
        // division. For SCREEN_WIDTH 1080 this gives 1080 - 108 = 972 px, and for 1085 it gives
        // 1085 - 108 = 977.
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    // The name follows the string resource after a single space, so the resource text has to read
    // as a lead-in to the network name.
    binding.tvMessage.text = this.getString(R.string.please_turn_on_your_wi_fi_to_connect_with) + " " + wifiName

    // The callback runs before dismiss, so if onConfirm throws, the dialog stays open.
    binding.btnOk.setOnClickListener {
        callback.onConfirm()
        dialog.dismiss()
    }
    binding.btnCancel.setOnClickListener {
        dialog.dismiss()
    }
    // A Dialog is cancelable by default, so back also closes this one without calling the
    // callback.
    dialog.show()
}

/**
 * Shows message in edtWifiName and hands dialogFor back on save. The field's text is never read
 * back, so anything the user types is not passed on.
 */
fun Context.showWifiNameDialog(callback: WifiNameCallback, message: String, dialogFor: String) {
    val dialog = Dialog(this)
    val binding = WifiNameDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    // Same 90% width sizing as in showWifiTurnOnDialog.
    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    binding.edtWifiName.setText(message)

    binding.btnSave.setOnClickListener {
        // Only dialogFor reaches the callback. There is no cancel button, but the dialog stays
        // cancelable by back and outside taps.
        callback.onConfirm(dialogFor)
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Returns before the settings check finishes. Everything after checkLocationSettings happens
 * later, in the completion listener.
 */
fun requestLocationEnable(activity: Activity?, requestCode: Int) {
    // A null activity throws NullPointerException from the !! below, before any request is built.
    val googleApiClient: GoogleApiClient?
    googleApiClient = GoogleApiClient.Builder(activity!!)
        .addApi(LocationServices.API)
        .build()
    // The client connects here and is disconnected in the completion listener, so it stays alive
    // for as long as the settings check runs.
    googleApiClient.connect()
    // This request is only used to describe the required location settings. No location updates
    // are requested from it here. Intervals are in milliseconds, so 10000 is 10 s and 5000 is 5 s.
    val locationRequest: LocationRequest = LocationRequest.create()
    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    locationRequest.interval = 10000
    locationRequest.fastestInterval = 5000
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
    // setAlwaysShow(true) marks location as required for continuing, which changes how the system
    // prompt is presented to the user.
    builder.setAlwaysShow(true)
    val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(activity)
        .checkLocationSettings(builder.build())
    // Disconnecting first ends the client whether the check succeeded or failed.
    result.addOnCompleteListener { task ->
        googleApiClient.disconnect()
        try {
            // This throws ApiException when the settings check fails. On success nothing further
            // is done.
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            // Only RESOLUTION_REQUIRED is handled. Every other status code ends here silently.
            when (e.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {

                    // Show the dialog by calling startResolutionForResult(), and check the
                    // result in onActivityResult().
                    try {
                        val resolvable: ResolvableApiException = e as ResolvableApiException
                        // The user's answer arrives at the activity with this requestCode, not in
                        // this function.
                        resolvable.startResolutionForResult(activity, requestCode)
                    } catch (ignored: IntentSender.SendIntentException) {

                    } catch (e: ClassCastException) {
                        // Ignore, should be an impossible error.
                    }
                }
            }
        }
    }
}

@SuppressLint("SetTextI18n")
fun Context.showSaveNameDialog(callback: HistoryActionListener, lstMyQr: ArrayList<String>) {
    val dialog = Dialog(this)
    val binding = SaveNameDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    // The timestamp makes each suggested default name differ between openings.
    val defaultName = "WiFi_QR_${System.currentTimeMillis()}"
    // Pre-filling lets Save work without typing. The default contains no dot or slash, so it
    // passes validation, and it is rejected only if lstMyQr already holds it with the extension.
    binding.edtImageName.setText(defaultName)
    binding.edtImageName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // This only toggles the error hint as the user types. Saving is still validated separately
        // in the click handler.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (binding.edtImageName.text.toString().trim().isNotEmpty()) {
                binding.tvError.visibility = View.GONE
            } else {
                binding.tvError.visibility = View.VISIBLE
                // this@showSaveNameDialog reaches the Context receiver, because inside the
                // TextWatcher object, this refers to the watcher.
                binding.tvError.text = this@showSaveNameDialog.getString(R.string.enter_valid_name)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    })
    binding.btnSave.setOnClickListener {
        // Trimmed once here, and this trimmed value is exactly what the callback receives.
        val name = binding.edtImageName.text.toString().trim()
        // Blank names, or names with "." or "/", are rejected before the duplicate check. This
        // keeps the name free of extension dots and path separators.
        if (name.isEmpty() || name.contains(".") || name.contains("/")) {
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = this.getString(R.string.enter_valid_name)
            return@setOnClickListener
        }
        // The duplicate check compares the trimmed name plus AppUtils.imageExtension() with lstMyQr. A
        // clash keeps the dialog open and shows the error.
        if (!lstMyQr.contains(binding.edtImageName.text?.trim().toString() + AppUtils.imageExtension())) {
            // Example: typing "  Home " gives Home. If lstMyQr has no Home.png, onAction receives
            // Home. The match is case-sensitive, so home.png does not count as a clash.
            callback.onAction(name)
            dialog.dismiss()
        } else {
            binding.tvError.visibility = View.VISIBLE
            // On a clash the callback is skipped, so the caller only ever receives names that are
            // not in lstMyQr.
            binding.tvError.text = this.getString(R.string.already_exist)
        }
    }
    binding.btnCancel.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Opens a colour picker and reports the last colour its listener recorded when OK is pressed.
 * Cancel only closes the dialog.
 */
fun Context.showColorPickerDialog(callback: ColorSelectCallback) {
    val dialog = Dialog(this)
    val binding = ColorPickerDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }
    // This changes only when the picker listener fires. Pressing OK before any pick delivers
    // BLACK.
    var colorSelected = Color.BLACK
    // The picker works on this dialog's binding and is initialized before the dialog is shown. Its
    // listener only records the colour, so moving the cursor never calls the callback by itself.
    ColorPickerCursorView(this, binding, true)
        .setColor(Color.RED)
        .setOnPickColorListener(object : ColorPickerCursorView.OnPickColorListener {
            override fun onPickColor(color: Int) {
                colorSelected = color
            }
        }).initialize()

    binding.btnCancel.setOnClickListener { dialog.dismiss() }
    binding.btnOk.setOnClickListener {
        callback.onColorSelected(colorSelected)
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Has no callback: OK only dismisses, so the caller is never told when the dialog closes.
 */
fun Context.showNonCancelableDialog() {
    val dialog = Dialog(this)
    val binding = NonCancelableDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    val window = dialog.window
    if (window != null) {
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }
    // With cancelable false, neither back nor an outside tap closes this dialog. Only the OK
    // button does.
    dialog.setCancelable(false)

    binding.btnOk.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Offers an update through AppUpdateHelper.checkUpdate, which opens the app's store page. There is
 * no callback, so the caller is not told which button was chosen.
 */
fun Context.showUpdateDialog() {
    val dialog = Dialog(this)
    val binding = UpdateDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    val window = dialog.window
    if (window != null) {
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    binding.btnUpdate.setOnClickListener {
        // The update check is started before the dialog goes away. cancel() also runs any cancel
        // listener, unlike dismiss().
        AppUpdateHelper.checkUpdate(this)
        dialog.cancel()
    }
    binding.btnCancel.setOnClickListener { dialog.cancel() }
    // Outside taps are ignored, but back still cancels because the dialog stays cancelable.
    dialog.setCanceledOnTouchOutside(false)

    dialog.show()
}

/**
 * Shows the layout's fixed content with one OK button that only dismisses. Back also closes it,
 * since the dialog stays cancelable.
 */
fun Context.showInfoDialog() {
    val dialog = Dialog(this)
    val binding = InfoDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    binding.btnOk.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Confirms deleting count files. The callback only learns that Delete was pressed, not how many
 * files were meant.
 */
fun Context.showDeleteConfirmDialog(callback: HistoryActionListener, count: Int) {
    val dialog = Dialog(this)
    val binding = DeleteConfirmDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    // The count is inserted as given, with no singular or plural handling.
    binding.tvMessage.text = "Are you sure to delete $count QR code file?"

    binding.btnDelete.setOnClickListener {
        // The delete action passes an empty string to the same listener type that the save dialog
        // uses.
        callback.onAction("")
        dialog.dismiss()
    }
    binding.btnCancel.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Builds text and a button label for wifiName that depend on the Android version, and reports
 * dialogFor from the button. The actual connect or settings action is left to the callback.
 */
fun Context.showConnectInstructionsDialog(
    callback: WifiNameCallback, wifiName: String,
    dialogFor: String
) {
    val dialog = Dialog(this)
    val binding = ConnectInstructionsDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    val text: String
    // btnText is always binding.btnConnect; the two branches differ only in the label and the
    // message.
    val btnText: TextView
    // On API 29 and above, the message and button point to Wi-Fi settings. Below that, they offer
    // a direct connect. The click passes dialogFor to the callback in both cases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        text = "Click Wi-Fi settings and click on $wifiName for connecting"
        btnText = binding.btnConnect
        btnText.text = this.getString(R.string.wifi_setting)
    } else {
        text = this.getString(R.string.connect_msg) + " " + wifiName
        btnText = binding.btnConnect
        btnText.text = this.getString(R.string.connect)
    }
    binding.tvMessage.text = text

    binding.btnConnect.setOnClickListener {
        callback.onConfirm(dialogFor)
        dialog.dismiss()
    }
    binding.btnCancel.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Shows numbered setup steps that name the app. Next passes dialogFor to the callback and closes
 * the dialog; Cancel only closes it.
 */
fun Context.showStepsDialog(callback: WifiNameCallback, wifiName: String, dialogFor: String) {
    val dialog = Dialog(this)
    val binding = StepsDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    var lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = (SCREEN_WIDTH - ((SCREEN_WIDTH) / 10))
        window.setAttributes(lp)
    }

    // The step texts are built by concatenation around the app name. The resource order therefore
    // decides the sentence order.
    binding.tvStep2.text = this.getString(R.string.step_2) + " " + this.getString(R.string.app_name) + "."
    // Step 3 reads "3. Open ", then the app name, a space and the step_3 text. Unlike step 2, no
    // period is added after it.
    binding.tvStep3.text = "3. Open " + this.getString(R.string.app_name) + " " + this.getString(R.string.step_3)

    binding.btnNext.setOnClickListener {
        callback.onConfirm(dialogFor)
        dialog.dismiss()
    }

    binding.btnCancel.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
