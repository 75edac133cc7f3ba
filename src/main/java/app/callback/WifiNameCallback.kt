/*
 * Shared by the Wi-Fi name, connect-instructions and steps dialogs, which each pass dialogFor back
 * unchanged.
 */
package app.callback

/**
 * dialogFor is the title string the dialog was opened with; it tells the caller which action to
 * run.
 */
interface WifiNameCallback {
    fun onConfirm(dialogFor: String)
}
