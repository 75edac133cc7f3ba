/*
 * Lists past Wi-Fi QR scans, and each row shows the network name, password, security type and
 * formatted date with labels from string resources. What a row tap does depends on the shared
 * selection flag from AppUtils.isSelectionMode(). In selection mode the tap reports the row as
 * selected along with its position, and otherwise it opens the item. The detail button always
 * opens the item. Long presses go to the listener with the position. setScanHistory swaps in a new
 * list and rebinds every row, so the caller owns the list and the selection state kept in its
 * isSelected flags.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScanHistoryBinding
import listener.HistoryItemListener
import app.dialog.AppUtils
import app.dialog.DateUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel
import com.module.R

class ScanHistoryAdapter(
    private val context: Context,
    private var scanHistory: ArrayList<ScanedHistoryModel>,
    private val listener: HistoryItemListener,
) : RecyclerView.Adapter<ScanHistoryAdapter.ScanHistoryViewHolder>() {

    private fun onScanHistoryLongClick(
        scanedHistoryModel: ScanedHistoryModel,
        position: Int,
        view: View
    ): Boolean {
        listener.onHistoryItemLongClick(scanedHistoryModel, position)
        return true
    }

    private fun onScanHistoryDetailClick(scanedHistoryModel: ScanedHistoryModel, view: View) {
        listener.onHistoryItemClick(scanedHistoryModel)
    }

    private fun onScanHistoryClick(
        scanedHistoryModel: ScanedHistoryModel,
        position: Int,
        view: View
    ) {
        // The flag is read at tap time, not bind time, so a row bound before selection mode began
        // still selects rather than opens.
        if (AppUtils.isSelectionMode()) {
            listener.onHistorySelected(scanedHistoryModel, position)
        } else {
            listener.onHistoryItemClick(scanedHistoryModel)
        }
    }

    override fun onBindViewHolder(holder: ScanHistoryViewHolder, position: Int) {
        val scanedHistoryModel = scanHistory[position]
        holder.binding.wifiNameText.text = scanedHistoryModel.wifiName
        // An empty password is shown as a dash, so the label is never followed by blank text.
        holder.binding.passwordText.text = context.getString(R.string.password_dot) + scanedHistoryModel.wifiPassword.ifEmpty { "-" }
        holder.binding.securityText.text =
            context.getString(R.string.security_dot) + context.getString(when (scanedHistoryModel.security) {
                Barcode.WiFi.TYPE_OPEN -> R.string.none
                Barcode.WiFi.TYPE_WEP -> R.string.wep
                else -> R.string.wpa
            })
        holder.binding.dateText.text = context.getString(R.string.date_dot) + DateUtils.formatDate(scanedHistoryModel.date.toLong())

        holder.binding.itemLayout.setOnLongClickListener {
            onScanHistoryLongClick(
                scanedHistoryModel,
                position,
                it
            )
        }
        holder.binding.detailButton.setOnClickListener { onScanHistoryDetailClick(scanedHistoryModel, it) }
        holder.binding.itemLayout.setOnClickListener {
            onScanHistoryClick(
                scanedHistoryModel,
                position,
                it
            )
        }

        if (AppUtils.isSelectionMode()) {
            holder.binding.detailButton.visibility = View.GONE
            holder.binding.selectionLayout.visibility = View.VISIBLE
            if (scanedHistoryModel.isSelected) {
                holder.binding.selectedIcon.visibility = View.VISIBLE
                holder.binding.selectedBackground.visibility = View.VISIBLE
            } else {
                holder.binding.selectedIcon.visibility = View.GONE
                holder.binding.selectedBackground.visibility = View.GONE
            }
        } else {
            // Outside selection mode all four views are reset, since a recycled holder may still
            // show the selection state of another row.
            holder.binding.detailButton.visibility = View.VISIBLE
            holder.binding.selectionLayout.visibility = View.GONE
            holder.binding.selectedBackground.visibility = View.GONE
            holder.binding.selectedIcon.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return scanHistory.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScanHistoryViewHolder {
        val binding =
            ItemScanHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScanHistoryViewHolder(binding)
    }

    fun setScanHistory(lstScanHistoryQR: ArrayList<ScanedHistoryModel>) {
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear on the next notify.
        scanHistory = lstScanHistoryQR
        notifyDataSetChanged()
    }

    class ScanHistoryViewHolder(val binding: ItemScanHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
