/*
 * Lists Wi-Fi networks from ScanResult objects, with each row showing the SSID and the BSSID. A
 * tap on a row passes that ScanResult to the ScannedWifiListener.
 */
package adapter

import android.content.Context
import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScannedWifiBinding
import listener.ScannedWifiListener
import com.module.R

class ScannedWifiAdapter(
    private val context: Context,
    private var scannedWifis: ArrayList<ScanResult>,
    private val listener: ScannedWifiListener,
) : RecyclerView.Adapter<ScannedWifiAdapter.ScannedWifiViewHolder>() {

    private fun onScannedWifiClick(scannedWifi: ScanResult, view: View) {
        listener.onScannedWifiClick(scannedWifi)
    }

    override fun onBindViewHolder(holder: ScannedWifiViewHolder, position: Int) {
        val scannedWifi = scannedWifis[position]
        // A network that reports an empty SSID is labelled with the not_name string instead of
        // leaving the name line blank.
        holder.binding.wifiNameText.text = if (scannedWifi.SSID.isNotEmpty()) scannedWifi.SSID else context.getString(R.string.not_name)
        holder.binding.bssidText.text = scannedWifi.BSSID

        // The click captures this row's ScanResult, so the listener receives the network object
        // itself rather than a position.
        holder.binding.itemLayout.setOnClickListener { onScannedWifiClick(scannedWifi, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScannedWifiViewHolder {
        val binding =
            ItemScannedWifiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScannedWifiViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return scannedWifis.size
    }

    class ScannedWifiViewHolder(val binding: ItemScannedWifiBinding) :
        RecyclerView.ViewHolder(binding.root)
}
