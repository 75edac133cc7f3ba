/*
 * Called by the OK button of showWifiTurnOnDialog, just before that dialog is dismissed.
 */
package app.callback

interface WifiTurnOnCallback {
    fun onConfirm()
}
