/*
 * Lists the QR images saved in the scan directory, newest first, and lets the user share one, open
 * it for preview, or select several and delete them. loadSavedQrCodes reads the folder on the IO
 * scope and refills savedQRModels on the main thread, where the adapter shows it. The adapter
 * callbacks change each item's isSelect flag and selectedCount by hand, while the selection mode
 * itself lives in AppUtils. Creating a new code goes from handleWifiAction through the permission
 * result, the permission dialog, the settings page and the location prompt, and back to
 * handleWifiAction, until SelectWifiActivity can be launched.
 */
package com.privitra.qrforwifi.activities

import adapter.SavedQRAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import base.BaseActivity
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.datalayers.model.SavedQRModel
import app.binding.MyQrcodesBinding
import app.callback.ActivityCallback
import app.callback.HistoryActionListener
import listener.SavedQRListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.PermissionHelper
import app.dialog.requestLocationEnable
import app.dialog.showDeleteConfirmDialog
import java.io.File
import java.util.ArrayList

class MyQRCodesActivity : BaseActivity<MyQrcodesBinding>(MyQrcodesBinding::inflate),
    ActivityCallback, SavedQRListener, HistoryActionListener{

    /**
     * Stays null until setupAdapter runs; every use goes through ?. so earlier calls do nothing.
     */
    private var adapter: SavedQRAdapter? = null
    /**
     * Kept equal to the number of items with isSelect set. Each handler updates it, and it is
     * compared with savedQRModels.size to choose between the select-all and unselect-all icons.
     */
    private var selectedCount: Int = 0
    /**
     * This list object is handed to the adapter in setupAdapter, so loads clear and refill it in
     * place rather than assigning a new list.
     */
    private var savedQRModels = arrayListOf<SavedQRModel>()
    /**
     * All file work runs here. Results are moved back to the main thread with withContext, and
     * onDestroy cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * handleWifiAction continues only when all three permissions are granted.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Serves both as the permission request code and as the only action handleWifiAction acts on.
     */
    private val locationPermissionRequestCode = 104
    /**
     * Passed to requestLocationEnable. onActivityResult checks for it to try the Wi-Fi flow again.
     */
    private val settingsRequestCode = 103
    /**
     * While true, leaving the screen with back shows an interstitial. It is cleared when leaving
     * for SelectWifiActivity or PreviewQRActivity.
     */
    private var isHomeClick = true

    /**
     * Runs whatever the chooser returns. The mode is turned off before updateSelectAllIcon so the
     * selection bar is hidden.
     */
    private var shareLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        AppUtils.setSelectionMode(false)
        updateSelectAllIcon()
        savedQRModels.forEach { it.isSelect = false }
        adapter?.notifyDataSetChanged()
        BaseActivity.adManager.setAllowed(false)
    }

    /**
     * The result code is ignored. handleWifiAction checks the permissions again after the user
     * comes back from the app's settings page.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.adManager.setAllowed(false)
        handleWifiAction(locationPermissionRequestCode)
    }
    /**
     * Only RESULT_OK reloads the list, because a new image may have been saved in the folder.
     */
    private var selectWifiLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            loadSavedQrCodes()
            val intent = result.data
            // isHomeClick is restored only when the returned data carries the finish key as its own
            // value.
            if (intent?.getStringExtra(AppUtils.extraResultKey()) == AppUtils.extraResultKey()) {
                isHomeClick = true
            }
        }
    }
    override fun getCallback(): ActivityCallback = this

    /**
     * The adapter is created before the first load, so the notify at the end of the load reaches
     * it.
     */
    private fun setupAdapter() {
        adapter = SavedQRAdapter(this, savedQRModels, this)
        binding.rvSaveQR.adapter = adapter
        loadSavedQrCodes()
    }

    /**
     * Reads the mode from AppUtils, so callers must set the mode first. Leaving selection also
     * resets the icon to unselect-all.
     */
    private fun updateSelectAllIcon() {
        if (AppUtils.isSelectionMode()) {
            binding.tbSaveQR.llSelectionView.visibility = View.VISIBLE
        } else {
            binding.tbSaveQR.llSelectionView.visibility = View.GONE
            binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
        }
    }

    /**
     * When every item is selected, the whole selection is cleared and selection mode ends.
     * Otherwise every item is marked and the count becomes the list size. For example, with 5
     * items and 2 selected, all 5 become selected and the count is 5. With an empty list, 0 equals
     * 0, so selection mode is turned off.
     */
    private fun toggleSelectAll() {
        if (selectedCount == savedQRModels.size) {
            AppUtils.setSelectionMode(false)
            updateSelectAllIcon()
            savedQRModels.forEach { it.isSelect = false }
            selectedCount = 0
            binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
        } else {
            selectedCount = 0
            savedQRModels.forEach {
                it.isSelect = true
                selectedCount++
            }
            binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_select_all)
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * The ivSettings view is reused as a back button, and its click is wired in
     * setupClickListeners.
     */
    private fun setupToolbar() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        binding.tbSaveQR.ivSettings.visibility = View.VISIBLE
        binding.tbSaveQR.ivSettings.setImageResource(R.drawable.ic_back)
        binding.tbSaveQR.tvToolbarTitle.text = getString(R.string.my_qr_codes)
    }

    /**
     * Any open dialog is dismissed first so that dialogs don't stack. The positive button either
     * opens settings or asks for the permissions again.
     */
    private fun showPermissionDialog(requestCode: Int, title: String, message: String) {
        PermissionHelper.dismissDialog()
        PermissionHelper.showPermissionDialog(
            this, title, message,
            onPositive = {
                if (requestCode == locationPermissionRequestCode) {
                    if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                        // Permission can no longer be asked for, so open the app's settings page
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        if (requestCode == locationPermissionRequestCode) {
                            settingsLauncher.launch(intent)
                        }
                    } else {
                        PermissionHelper.requestPermissions(this, permissions, requestCode)
                    }
                }
            },
            onNegative = {}
        )
    }

    /**
     * Steps run in order: window, banner, toolbar, adapter together with the first load, then
     * click listeners.
     */
    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
        setupToolbar()
        setupAdapter()
        setupClickListeners()
    }


    /**
     * Checks in three steps: permissions, then location services, then launch. Each failed step
     * starts a flow that calls back into this method.
     */
    private fun handleWifiAction(requestCode: Int) {
        if (requestCode == locationPermissionRequestCode) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                if (isLocationEnabled()) {
                    // Cleared before the launch. Only selectWifiLauncher can set it back, and only
                    // when the finish key is returned.
                    isHomeClick = false
                    val intent = Intent(this, SelectWifiActivity::class.java)
                    selectWifiLauncher.launch(intent)
                } else {
                    PermissionHelper.dismissDialog()
                    // When this returns with settingsRequestCode and RESULT_OK, onActivityResult
                    // runs handleWifiAction again.
                    requestLocationEnable(this, settingsRequestCode)
                }

            } else {
                PermissionHelper.dismissDialog()
                PermissionHelper.requestPermissions(this, permissions, requestCode)
            }
        }
    }
    /**
     * An exception from either provider query counts as that provider being off.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled: Boolean = try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (_: Exception) {
            false
        }
        val networkEnabled: Boolean = try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (_: Exception) {
            false
        }
        // Either the GPS or the network provider being on is enough
        return gpsEnabled || networkEnabled
    }

    private fun deleteSelectedFiles() {
        // The selection is taken on the main thread, where taps and reloads change the list.
        val selected = savedQRModels.filter { it.isSelect }
        // Files are deleted off the main thread. The snapshot in selected stays fixed even if the
        // list is reloaded meanwhile.
        scope.launch {
            selected.forEach { item ->
                if (item.isSelect){
                    // qrUri was built by Uri.parse on an absolute path in loadSavedQrCodes, so
                    // path gives that file path back. For example, "/dir/a.png" gives
                    // "/dir/a.png".
                    val file = File(item.qrUri.path.toString())
                    if (file.exists()) {
                        // The result of delete is ignored. A file that fails to delete shows up
                        // again on the reload below.
                        file.delete()
                    }
                }
            }
            // Selection is cleared and the list is read again from disk, so the view shows what
            // was actually removed.
            withContext(Dispatchers.Main) {
                AppUtils.setSelectionMode(false)
                updateSelectAllIcon()
                selectedCount = 0
                loadSavedQrCodes()
            }
        }
    }

    /**
     * The list is read on the IO scope, then put in the adapter's list, sorted and shown on the
     * main thread. A missing or unlistable folder leaves the list empty and shows the empty view.
     */
    private fun loadSavedQrCodes() {
        // Hidden again on the main thread once loading ends, including when nothing was found.
        binding.pbLoadImage.visibility = View.VISIBLE
        scope.launch {
            val loaded = arrayListOf<SavedQRModel>()
            val folder = File(AppUtils.scanDirectory())
            if (folder.exists()) {
                // A null from listFiles adds nothing. Every entry in the folder is added, whatever
                // its type, and each starts unselected, so a reload drops any earlier selection.
                folder.listFiles()?.forEach { file ->
                    loaded.add(
                        SavedQRModel(
                            Uri.parse(file.absolutePath),
                            file.nameWithoutExtension,
                            file.lastModified(),
                            false
                        )
                    )
                }
            }

            withContext(Dispatchers.Main) {
                binding.pbLoadImage.visibility = View.GONE
                savedQRModels.clear()
                savedQRModels.addAll(loaded)
                savedQRModels.sortWith(LastModifiedComparator)
                adapter?.notifyDataSetChanged()

                if (savedQRModels.isEmpty()) {
                    binding.llEmptyState.visibility = View.VISIBLE
                    binding.rvSaveQR.visibility = View.GONE
                } else {
                    binding.llEmptyState.visibility = View.GONE
                    binding.rvSaveQR.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The delete button only opens the confirmation dialog. Its confirm action comes back through
     * onAction.
     */
    private fun setupClickListeners() {
        binding.tbSaveQR.ivSelectionView.setOnClickListener { toggleSelectAll() }
        binding.tbSaveQR.ivSettings.setOnClickListener { onBackPressed() }
        // The dialog only shows the current count. onAction ignores the file name it gets
        // back and deletes every selected item.
        binding.tbSaveQR.icDelete.setOnClickListener { showDeleteConfirmDialog(this,selectedCount) }

        // Starts the permission and location checks that lead to SelectWifiActivity.
        binding.tvCreateQr.setOnClickListener {
            handleWifiAction(locationPermissionRequestCode)
        }
    }

    // Newest files first
    private object LastModifiedComparator : Comparator<SavedQRModel> {
        /**
         * The arguments are swapped to sort in descending order. With times 200 and 100,
         * compare(200, 100) is 100.compareTo(200) = -1, so the item with 200 comes first.
         */
        override fun compare(o1: SavedQRModel, o2: SavedQRModel): Int =
            o2.lastModified.compareTo(o1.lastModified)
    }

    /**
     * In selection mode a long press toggles the item like a tap. Outside it, the long press
     * starts selection mode with this item. For example, a long press in a list of one item makes
     * the count 1, which equals the size, so the select-all icon is shown.
     */
    override fun onSavedQrLongClick(savedQRModel: SavedQRModel, position: Int) {
        if (AppUtils.isSelectionMode()) {
            if (!savedQRModel.isSelect) {
                selectedCount++
                if (selectedCount == savedQRModels.size) {
                    binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_select_all)
                }
                adapter?.notifyItemChanged(position)
                savedQRModel.isSelect = true
            } else {
                selectedCount--
                savedQRModel.isSelect = false
                // When any item is still unselected, the icon is set to unselect-all.
                savedQRModels.forEach {
                    if (!it.isSelect)
                        binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
                }
                // Deselecting the last item ends selection mode and redraws every row so their
                // selection marks go away.
                if (selectedCount == 0) {
                    AppUtils.setSelectionMode(false)
                    updateSelectAllIcon()
                    adapter?.notifyDataSetChanged()
                } else adapter?.notifyItemChanged(position)
            }
        } else {
            // Outside selection mode the count is expected to be 0, so it becomes 1 here.
            selectedCount++
            AppUtils.setSelectionMode(true)
            updateSelectAllIcon()
            savedQRModel.isSelect = true
            if (selectedCount == savedQRModels.size) {
                binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_select_all)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called from the delete dialog. The file name is ignored, and every selected item is deleted.
     */
    override fun onAction(fileName: String) {
        this.deleteSelectedFiles()
    }

    /**
     * Shares one image as a list of one stream. From Android N on, a content URI from FileProvider
     * with the authority "<package>.provider" is used, and the read-permission flag lets the
     * receiving app open it. If the path is null the list is empty, but the chooser is still
     * shown.
     */
    override fun onSavedQrUriClick(qrUri: Uri) {
        val shareIntent = Intent().apply { action = Intent.ACTION_SEND_MULTIPLE }
        shareIntent.type = "image/*"
        val uris = arrayListOf<Uri?>()

        val file = qrUri.path?.let { File(it) }

        file?.let {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(this, "$packageName.provider", it) else Uri.fromFile(
                it
            )
            uris.add(uri)
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareLauncher.launch(Intent.createChooser(shareIntent, getString(R.string.share_selectedd_qr)))
    }

    /**
     * In selection mode a tap toggles the item and updates the count and icon. Otherwise the tap
     * opens the image in PreviewQRActivity.
     */
    override fun onSavedQrClick(savedQRModel: SavedQRModel, position: Int) {
        if (AppUtils.isSelectionMode()) {
            if (savedQRModel.isSelect) {
                selectedCount--
                savedQRModel.isSelect = false
                savedQRModels.forEach {
                    if (!it.isSelect)
                        binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
                }
                if (selectedCount == 0) {
                    AppUtils.setSelectionMode(false)
                    updateSelectAllIcon()
                    adapter?.notifyDataSetChanged()
                } else adapter?.notifyItemChanged(position)
            } else {
                selectedCount++
                savedQRModel.isSelect = true
                if (selectedCount == savedQRModels.size) {
                    binding.tbSaveQR.ivSelectionView.setImageResource(R.drawable.ic_select_all)
                }
                adapter?.notifyItemChanged(position)
            }
        } else {
            isHomeClick = false
            val intent = Intent(this, PreviewQRActivity::class.java).putExtra(AppUtils.extraImageUriKey(), savedQRModel.qrUri.toString())
            launchActivity(intent)
        }
    }

    /**
     * Handles the result from the location prompt. Only settingsRequestCode with RESULT_OK tries
     * the Wi-Fi flow again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BaseActivity.adManager.setAllowed(false)
        if (requestCode == settingsRequestCode && resultCode == RESULT_OK) {
            handleWifiAction(locationPermissionRequestCode)
        }
    }

    /**
     * When selection mode is on, back only clears the selection. Otherwise the interstitial is
     * shown first when isHomeClick is set.
     */
    override fun onBackPressed() {
        if (AppUtils.isSelectionMode()) {
            AppUtils.setSelectionMode(false)
            updateSelectAllIcon()
            savedQRModels.forEach { it.isSelect = false }
            selectedCount = 0
            adapter?.notifyDataSetChanged()
        } else  {
            if (isHomeClick){
                ActivityUtils.showInterstitialAd(this)
            }
            super.onBackPressed()
        }
    }
    /**
     * Repeats the window setup and banner load that init runs first.
     */
    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Cancelling the scope stops pending loads and deletes, so their main-thread steps do not run
     * after destroy. The selection mode is reset because it is held in AppUtils, not in this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        AppUtils.setSelectionMode(false)
    }


    /**
     * The flow continues only when every result is granted. For example, with 3 requested and 2
     * granted, 2 does not equal 3, so the dialog is shown. An empty result array gives 0 == 0, and
     * handleWifiAction then checks the permissions again itself.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            val grantedPermissions: ArrayList<String?> = arrayListOf()
            for (i in grantResults.indices) if (grantResults[i] == PackageManager.PERMISSION_GRANTED) grantedPermissions.add(
                permissions[i]
            )

            if (grantedPermissions.size == grantResults.size) {
                handleWifiAction(requestCode)
            } else {
                val title = getString(R.string.location_permission_title)
                val message = getString(R.string.location_pernmission_message)
                showPermissionDialog(requestCode, title, message)
            }
        }

    }
}
