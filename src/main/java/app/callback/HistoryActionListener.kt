/*
 * Shared listener: the save dialog passes the entered name, and the delete dialog passes an empty
 * string.
 */
package app.callback

interface HistoryActionListener {
    fun onAction(name: String)
}
