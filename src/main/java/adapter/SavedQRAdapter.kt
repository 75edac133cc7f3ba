/*
 * Lists saved QR codes, and each row shows the image loaded from the model's qrUri along with its
 * qrName. Row taps and long presses pass the model and position to the SavedQRListener, while the
 * URI button passes only the qrUri. The layout depends on the shared selection flag read from
 * AppUtils.isSelectionMode() on every bind. After that flag flips, the caller must notify the
 * adapter so that rows switch between the URI button and the selection layout.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSavedQrBinding
import listener.SavedQRListener
import app.dialog.AppUtils
import com.privitra.qrforwifi.datalayers.model.SavedQRModel

class SavedQRAdapter(
    private val context: Context,
    private var savedQrs: ArrayList<SavedQRModel>,
    private val listener: SavedQRListener,
) : RecyclerView.Adapter<SavedQRAdapter.SavedQRViewHolder>() {

    private fun onSavedQrLongClick(
        savedQrModel: SavedQRModel,
        position: Int,
        view: View
    ): Boolean {
        listener.onSavedQrLongClick(savedQrModel, position)
        // Returning true consumes the long press, so the plain click listener on the same layout
        // does not also fire for that gesture.
        return true
    }

    private fun onSavedQrClick(
        savedQrModel: SavedQRModel,
        position: Int,
        view: View
    ) {
        listener.onSavedQrClick(savedQrModel, position)
    }

    private fun onSavedQrUriClick(savedQrModel: SavedQRModel, view: View) {
        listener.onSavedQrUriClick(savedQrModel.qrUri)
    }

    override fun onBindViewHolder(holder: SavedQRViewHolder, position: Int) {
        val savedQrModel = savedQrs[position]
        holder.binding.qrImage.setImageURI(savedQrModel.qrUri)
        holder.binding.qrNameText.text = savedQrModel.qrName

        holder.binding.itemLayout.setOnLongClickListener {
            onSavedQrLongClick(
                savedQrModel,
                position,
                it
            )
        }
        holder.binding.itemLayout.setOnClickListener { onSavedQrClick(savedQrModel, position, it) }
        holder.binding.qrUriButton.setOnClickListener { onSavedQrUriClick(savedQrModel, it) }
        // Each branch sets every visibility it relies on because holders are recycled. In
        // selection mode a row shows its check icon only when its model's isSelect is true.
        if (AppUtils.isSelectionMode()) {
            holder.binding.qrUriButton.visibility = View.GONE
            holder.binding.selectionLayout.visibility = View.VISIBLE
            if (savedQrModel.isSelect) {
                holder.binding.selectedIcon.visibility = View.VISIBLE
            } else {
                holder.binding.selectedIcon.visibility = View.GONE
            }
        } else {
            holder.binding.qrUriButton.visibility = View.VISIBLE
            holder.binding.selectionLayout.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return savedQrs.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SavedQRViewHolder {
        val binding =
            ItemSavedQrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedQRViewHolder(binding)
    }

    class SavedQRViewHolder(val binding: ItemSavedQrBinding) :
        RecyclerView.ViewHolder(binding.root)
}
