/*
 * Shows the saved Wi-Fi scan history from the database as a list where an entry can be shared as
 * text, selected for deletion, or added to by starting a camera scan. loadAllDataFromDB reads
 * every row on the IO scope, replaces scanHistory, and then on the main thread switches between
 * the list and the empty state and passes the list to the adapter. Three things hold the selection
 * state: each item's isSelected flag, selectedCount, and the mode flag in AppUtils. The handlers
 * keep the count equal to the number of flagged items and leave select mode when it reaches zero.
 * A scan first needs camera permission, and a refused request leads through a rationale dialog to
 * app settings and then back into startScanFlow.
 */
package com.privitra.qrforwifi.activities

import adapter.ScanHistoryAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import base.BaseActivity
import app.callback.ActivityCallback
import app.callback.HistoryActionListener
import listener.HistoryItemListener
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.datalayers.database.ScanHistoryDatabase
import com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel
import app.binding.MyQrBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog.ActivityUtils
import app.dialog.AppUtils
import app.dialog.PermissionHelper
import app.dialog.showDeleteConfirmDialog

/**
 * The activity is its own adapter listener and delete-action listener, so row taps, long presses
 * and confirmed deletes all come back to the methods below.
 */
class MyQrActivity :
    BaseActivity<MyQrBinding>(MyQrBinding::inflate),
    ActivityCallback, HistoryItemListener, HistoryActionListener {
    /**
     * This stays null until setupAdapter runs, and every use goes through ?., so a call made
     * before then does nothing.
     */
    private var adapter: ScanHistoryAdapter? = null
    /**
     * This counts the items whose isSelected is true. Each handler compares it with
     * scanHistory.size to choose between the select-all and unselect-all icons.
     */
    private var selectedCount = 0
    /**
     * Each load replaces this list with a fresh one from the database, so isSelected flags set on
     * the earlier list do not carry over.
     */
    private var scanHistory: ArrayList<ScanedHistoryModel> = ArrayList()
    /**
     * Work runs on IO until onDestroy cancels the scope, and each job moves to Dispatchers.Main
     * before it touches views.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * When true, leaving the screen may show an interstitial. Starting a scan sets it to false,
     * and only a scan result that carries the marker extra sets it back to true.
     */
    private var isHomeClick = true

    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * One code drives the permission request, the permission result and the settings branch.
     */
    private val CAMERA_REQUEST_CODE = 105
    /**
     * On return from app settings the scan flow is retried, and it checks the permission again.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCameraPermissionResult(it)
    }

    /**
     * Once the share sheet closes, ads are turned off through adManager, and the result data is
     * not read.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onHomeResult(it)
    }


    /**
     * On return from the scanner the list is reloaded, so any newly saved entry appears.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The adapter is built before the first load so that the load's setScanHistory call reaches
     * it.
     */
    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
        setupToolbar()
        setupAdapter()
        loadAllDataFromDB()
        setupClickListeners()
    }

    private fun setupClickListeners() {

        binding.tbScanHistory.ivSelectionView.setOnClickListener {
            toggleSelectAll()
        }

        binding.tbScanHistory.ivSettings.setOnClickListener {
            // setupToolbar turns this icon into a back arrow, so it goes through onBackPressed,
            // which leaves select mode before it leaves the screen.
            onBackPressed()
        }

        binding.tbScanHistory.icDelete.setOnClickListener {
            showDeleteConfirmDialog(
                this,
                selectedCount
            )
        }

        binding.tvCreateQr.setOnClickListener {
            startScanFlow(CAMERA_REQUEST_CODE)
        }
    }

    /**
     * This activity is returned as the ActivityCallback, which is what routes calls to onComplete
     * below.
     */
    override fun getCallback(): ActivityCallback {
        return this
    }

    /**
     * This deletes every selected row from the database by id, then leaves
     * select mode and reloads the list from storage.
     */
    override fun onAction(fileName: String) {
        // The selection is taken on the main thread, where taps change it.
        val selected = scanHistory.filter { it.isSelected }
        // The rows are deleted on IO, with one DAO call per selected id.
        scope.launch {
            selected.forEach {
                // Items without an id are skipped
                it.id?.let { id ->
                    ScanHistoryDatabase.getDatabase(this@MyQrActivity).getScanHistoryDao()
                        .deleteScanHistory(id)
                }
            }
            // The count is zeroed and the list reloaded on Main. The reload returns fresh items,
            // so no stale selection survives the delete.
            withContext(Dispatchers.Main) {
                AppUtils.setSelectionMode(false)
                updateSelectionUi()
                selectedCount = 0
                loadAllDataFromDB()
            }
        }
    }

    /**
     * Take a three-item list. A long press on A enters select mode with count 1, B makes 2, and C
     * makes 3, which equals size and shows the select-all icon. Another long press on A brings the
     * count to 2 and restores the unselect icon.
     */
    override fun onHistoryItemLongClick(item: ScanedHistoryModel, position: Int) {

        if (AppUtils.isSelectionMode()) {
            if (!item.isSelected) {
                selectedCount++
                if (selectedCount == scanHistory.size) binding.tbScanHistory.ivSelectionView.setImageResource(
                    R.drawable.ic_select_all
                )
                adapter?.notifyItemChanged(position)
                item.isSelected = true
                // Returning here refreshes only this row and skips the full redraw below.
                return
            } else {
                selectedCount--
                item.isSelected = false
                // Any unselected item resets the select-all icon
                scanHistory.filter { !it.isSelected }.forEach { _ ->
                    binding.tbScanHistory.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
                }
                // When the last selected item is cleared, select mode ends and control falls
                // through to the full list redraw.
                if (selectedCount == 0) {
                    AppUtils.setSelectionMode(false)
                    updateSelectionUi()
                } else {
                    adapter?.notifyItemChanged(position)
                    return
                }
            }
        } else {
            // A long press outside select mode enters it with this item as the first selection. With a
            // one-item list, that also reaches the select-all state at once.
            selectedCount++
            AppUtils.setSelectionMode(true)
            updateSelectionUi()
            item.isSelected = true
            if (selectedCount == scanHistory.size) binding.tbScanHistory.ivSelectionView.setImageResource(R.drawable.ic_select_all)
        }
        // Entering or leaving select mode can change how every row looks, so the whole list is
        // handed back to the adapter.
        adapter?.setScanHistory(scanHistory)

    }

    override fun onHistoryItemClick(item: ScanedHistoryModel) {
        // The share text has three lines (name, password and security), each with a label taken
        // from string resources.
        val share = getString(R.string.wifi_name) +
                " : " + item.wifiName + "\n" +
                getString(R.string.password_dot) +
                item.wifiPassword + "\n" +
                getString(R.string.security_dot) +
                item.security

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/*"
            putExtra(Intent.EXTRA_TEXT, share)
        }
        // Launching through shareLauncher makes onHomeResult run when the chooser returns.
        shareLauncher.launch(sendIntent)
    }

    /**
     * A tap does nothing here outside select mode.
     */
    override fun onHistorySelected(item: ScanedHistoryModel, pos: Int) {
        // The count and icon rules match the long press, but a tap never turns select mode on.
        if (AppUtils.isSelectionMode()) {
            if (!item.isSelected) {
                selectedCount++
                item.isSelected = true
                if (selectedCount == scanHistory.size) binding.tbScanHistory.ivSelectionView.setImageResource(
                    R.drawable.ic_select_all
                )
            } else {
                selectedCount--
                item.isSelected = false
                scanHistory.filter { !it.isSelected }.forEach { _ ->
                    binding.tbScanHistory.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
                }
                // Clearing the last selection ends select mode and redraws every row. Any other
                // change refreshes only the tapped row at the end.
                if (selectedCount == 0) {
                    AppUtils.setSelectionMode(false)
                    updateSelectionUi()
                    adapter?.setScanHistory(scanHistory)
                    return
                }
            }
            adapter?.notifyItemChanged(pos)
        }
    }

    private fun setupAdapter() {
        // The adapter starts with the current list, which is empty at this point, and the rows
        // arrive later through setScanHistory.
        adapter = ScanHistoryAdapter(this, scanHistory, this)
        binding.rvSaveQR.adapter = adapter

    }

    private fun onHomeResult(activityResult: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
    }

    private fun onScanResult(activityResult: ActivityResult) {
        // The reload runs whatever the result code is, so rows saved before a cancel still show.
        loadAllDataFromDB()
        if (activityResult.resultCode == RESULT_OK) {
            val intent = activityResult?.data
            // isHomeClick goes back to true only when the result is OK and the extra equals the
            // AppUtils key itself.
            if (intent?.getStringExtra(AppUtils.extraResultKey()) == AppUtils.extraResultKey()) {
                isHomeClick = true
            }
        }
    }

    private fun loadAllDataFromDB() {

        // The progress bar shows before the query and is hidden on Main once the rows arrive.
        binding.pbLoadImage.visibility = View.VISIBLE
        scope.launch {
            val db = ScanHistoryDatabase.getDatabase(this@MyQrActivity)
            scanHistory = db.getScanHistoryDao().getAllScanHistory() as ArrayList<ScanedHistoryModel>
            withContext(Dispatchers.Main) {
                binding.pbLoadImage.visibility = View.GONE
                // An empty result hides the list and shows the empty-state layout instead.
                if (scanHistory.isEmpty()) {
                    binding.rvSaveQR.visibility = View.GONE
                    binding.llEmptyState.visibility = View.VISIBLE

                } else {
                    binding.rvSaveQR.visibility = View.VISIBLE
                    binding.llEmptyState.visibility = View.GONE
                }
                adapter?.setScanHistory(scanHistory)
            }
        }
    }

    private fun setupToolbar() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Light status bar mode gives dark icons over the toolbar.
        windowInsetsController.isAppearanceLightStatusBars = true
        binding.tbScanHistory.ivSettings.visibility = View.VISIBLE
        binding.tbScanHistory.ivSettings.setImageResource(R.drawable.ic_back)
        binding.tbScanHistory.tvToolbarTitle.text = getString(R.string.qr_history)
    }

    /**
     * Only CAMERA_REQUEST_CODE has any effect. With permission granted, the scanner opens and ads
     * on back are suppressed. Otherwise any open permission dialog is closed and the system
     * request is made.
     */
    private fun startScanFlow(requestCode: Int) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionHelper.hasPermissions(this, cameraPermissions)) {
                isHomeClick = false
                val intent = Intent(this, ScanQRCodeActivity::class.java)
                scanLauncher.launch(intent)
            } else {
                PermissionHelper.dismissDialog()
                PermissionHelper.requestPermissions(
                    this,
                    cameraPermissions,
                    requestCode
                )
            }
        }
    }

    private fun showPermissionRationale(requestCode: Int, title: String, message: String) {
        PermissionHelper.dismissDialog()
        // The positive button leads to openAppSettings with the same request code.
        PermissionHelper.showPermissionDialog(
            activity = this,
            title = title,
            message = message,
            onPositive = { openAppSettings(requestCode, it) },
            onNegative = { dismissDialog(it) },
        )
    }

    private fun openAppSettings(requestCode: Int, view: View) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // When shouldShowRationale is false, the app's details page in system settings is
                // opened through settingsLauncher. When it is true, the system request is made
                // again.
                if (!PermissionHelper.shouldShowRationale(
                        this,
                        cameraPermissions
                    )
                ) {
                    val intent =
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", this@MyQrActivity.packageName, null)
                        }
                    if (requestCode == CAMERA_REQUEST_CODE) settingsLauncher.launch(
                        intent
                    )
                } else PermissionHelper.requestPermissions(this, cameraPermissions, requestCode)
            }
        }
    }

    private fun dismissDialog(view: View) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A scan restarts only if every requested permission was granted. An empty grantResults
        // gives 0 == 0 and reaches startScanFlow, which checks the permission again and asks once
        // more.
        if (requestCode == CAMERA_REQUEST_CODE) {
            val grantedPermissions = mutableListOf<String>()
            grantResults.forEachIndexed { index, result ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[index])
                }

            }
            if (grantedPermissions.size == grantResults.size) {
                startScanFlow(requestCode)
            } else {
                val title = getString(R.string.camera_permission_title)
                val message = getString(R.string.camera_permission_message)
                showPermissionRationale(requestCode, title, message)
            }
        } else {
            return
        }
    }

    /**
     * After settings, startScanFlow checks the permission again, so a permission that is still
     * denied leads to another request rather than to the scanner.
     */
    private fun onCameraPermissionResult(result: ActivityResult) {
        BaseActivity.adManager.setAllowed(false)
        startScanFlow(CAMERA_REQUEST_CODE)
    }

    private fun toggleSelectAll() {
        // An empty list gives 0 == 0 and takes this branch, which leaves select mode. Otherwise,
        // when every item is already selected, this clears all flags.
        if (selectedCount == scanHistory.size) {
            AppUtils.setSelectionMode(false)
            updateSelectionUi()
            scanHistory.forEach {
                it.isSelected = false
            }
            selectedCount = 0
        } else {
            // Every item is flagged, so selectedCount ends equal to the list size.
            selectedCount = 0
            scanHistory.forEach {
                it.isSelected = true
                selectedCount++
            }
            binding.tbScanHistory.ivSelectionView.setImageResource(R.drawable.ic_select_all)
        }
        adapter?.setScanHistory(scanHistory)
    }

    private fun updateSelectionUi() {
        // The selection bar is shown only in select mode, and leaving the mode also resets the
        // icon.
        if (AppUtils.isSelectionMode()) {
            binding.tbScanHistory.llSelectionView.visibility = View.VISIBLE
        } else {
            binding.tbScanHistory.llSelectionView.visibility = View.GONE
            binding.tbScanHistory.ivSelectionView.setImageResource(R.drawable.ic_unselect_all)
        }
    }

    override fun onBackPressed() {
        // In select mode, back clears every selection and stays on this screen. Only outside
        // select mode does it close the screen, with an interstitial shown only when isHomeClick
        // is true.
        if (AppUtils.isSelectionMode()) {
            AppUtils.setSelectionMode(false)
            updateSelectionUi()
            scanHistory.forEach {
                it.isSelected = false
            }
            selectedCount = 0
            adapter?.setScanHistory(scanHistory)
        } else {
            super.onBackPressed()
            if (isHomeClick) {
                ActivityUtils.showInterstitialAd(this)
            }
        }
    }

    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending loads and deletes, so their Main-thread steps do not
        // reach views after destroy.
        scope.cancel()
        // AppUtils.isSelectionMode() is held outside this activity, so it is reset here to keep it from
        // carrying into the next screen that reads it.
        AppUtils.setSelectionMode(false)
    }
}
