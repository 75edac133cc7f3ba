/*
 * Reports taps, long presses and selection on scan history items; a plain click passes no
 * position.
 */
package listener

import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel

interface HistoryItemListener {
    fun onHistoryItemLongClick(model: ScanedHistoryModel, position: Int)
    fun onHistorySelected(model: ScanedHistoryModel, position: Int)
    fun onHistoryItemClick(model: ScanedHistoryModel)
}
