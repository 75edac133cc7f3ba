/*
 * Reports a tap on a colour item together with its position.
 */
package listener

/**
 * color holds the colour value and whether it is the selected one.
 */
interface ColorClickListener {
    fun onColorClick(color: Pair<Int, Boolean>, position: Int)
}
