/*
 * Receives the colour chosen in showColorPickerDialog as an Android colour int.
 */
package app.callback

interface ColorSelectCallback {
    fun onColorSelected(color: Int)
}
