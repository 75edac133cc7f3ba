/*
 * Shows a splash screen, then waits for the first of three events: an interstitial ad loading, a
 * failed ad load plus 3 seconds, or a countdown of delayTime milliseconds. Each of these routes
 * into onAdLoaded, which either asks for permissionName or calls openNextActivity. The flags
 * isNavigating, hasProceeded and permissionRequested are shared by the ad callbacks, the timer,
 * the permission result and the dialog buttons, so navigation happens once. While hasProceeded is
 * false, leaving the screen ends the process. onCreate may navigate at once when a purchase flag
 * is set, and it may return before init, which onComplete also runs.
 */
package com.privitra.qrforwifi.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import base.BaseActivity
import app.callback.ActivityCallback
import com.privitra.qrforwifi.R
import app.binding.ActivitySplashBinding
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.dialog.ActivityUtils
import app.dialog.PermissionHelper
import utils.UtilsKtx
import utils.isNetworkAvailable
import kotlin.system.exitProcess

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate), ActivityCallback {

    /**
     * Set by the first openNextActivity call so later calls from the timer, the ad callback or the
     * permission result do nothing.
     */
    private var isNavigating = false
    /**
     * While false, onStop and back press call closeApp. It becomes true after navigation or when
     * the user is sent to app settings.
     */
    private var hasProceeded = false
    /**
     * Makes onAdLoaded act at most once after a permission request, since both the timer and the
     * ad callback can reach it.
     */
    private var permissionRequested = false

    private var timer: CountDownTimer? = null

    /**
     * applyDelayBasedOnConditions must run before the timer is built, because the timer reads
     * delayTime. The ad load is asynchronous, so calling getAd earlier does not depend on the
     * delay.
     */
    private fun init() {
        setSplashScreenVisible()
        setVersionName()
        getAd()
        applyDelayBasedOnConditions()

        // The timer is a fallback: if no ad callback stops it first, onFinish continues after
        // delayTime.
        timer = object : CountDownTimer(delayTime.toLong(), 1000) {  // Count down every second
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onAdLoaded()
            }
        }.start()
    }

    private fun stopTimerIfRunning() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }


    /**
     * Shared by the ad path and the timer path, and entered whether or not an ad loaded. With no
     * permission name, or with the permission already held, it navigates directly.
     */
    private fun onAdLoaded() {
        if (permissionRequested) {
            return
        }
        if (permissionName.isNotEmpty() && !PermissionHelper.hasPermissions(this, permissionName)) {
            permissionRequested = true
            PermissionHelper.dismissDialog()
            requestPermission()
        } else {
            openNextActivity()
        }

    }

    /**
     * Sends the task back, finishes the activity, then kills the process, so nothing after this
     * call runs.
     */
    private fun closeApp() {
        moveTaskToBack(true)
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    private var mInterstitialAd: InterstitialAd? = null

    private fun getAd() {
       if (ActivityUtils.isAdsAllowed()) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        stopTimerIfRunning()
                        this@SplashActivity.onAdLoaded()
                    }

                    // On failure the timer is cancelled and the screen continues after a fixed
                    // 3000 ms, whatever delayTime was.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                        stopTimerIfRunning()
                        Handler(Looper.getMainLooper()).postDelayed({
                            stopTimerIfRunning()
                            this@SplashActivity.onAdLoaded()
                        }, 3000)

                    }
                })
        }
    }

    private var delayTime = 0


    /**
     * Only the first call does anything. It chooses the next screen, then finishes this activity.
     */
    private fun openNextActivity() {
        if (!isNavigating) {
            isNavigating = true
            // Offline with a changed status opens the demo screen, otherwise the main screen
            if (!isNetworkAvailable(this) &&
                AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
            ) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            } else {
                launchActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }
            // The interstitial is shown only when the install is from the store and an ad has
            // already loaded. Otherwise the screen moves on without an ad.
            val isFromStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (isFromStore)
                if (mInterstitialAd != null) {
                    mInterstitialAd!!.show(this)
                }
            hasProceeded = true
            finish()
        }
    }


    /**
     * Worked cases: installed from the store, online and without the remove-ads purchase gives
     * 15000 ms. If the purchase is present, the device is offline, or the install is not from the
     * store, the delay is 3000 ms, because the later checks override the earlier value.
     */
    private fun applyDelayBasedOnConditions() {
        val isFromStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        val removeAdsPurchase = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)


        if (removeAdsPurchase) {
            // If remove ads purchase is true then use the short delay
            delayTime = 3000
        } else {
            delayTime = 15000
        }
        if (!isNetworkAvailable(this)) {
            delayTime = 3000
        }

        if (!isFromStore) {
            delayTime = 3000
        }
    }



    private fun setVersionName() {
        binding.tvVersion.text = getString(R.string.version) + "1.0.0"
    }


    private fun setSplashScreenVisible() {
        // Passes false to the adManager shared through BaseActivity while this screen is running.
        BaseActivity.adManager.setAllowed(false)
    }


    /**
     * Handles the exit scenario when the user tries to leave the splash screen.
     * If the app has not yet moved on to the next screen, it closes the app.
     */
    override fun onBackPressed() {
        if (!hasProceeded) {
            closeApp()
        }
        super.onBackPressed()
    }

    override fun onStop() {
        // Any stop before navigation, including the app going to the background, ends the process.
        if (!hasProceeded) {
            closeApp()
        }
        super.onStop()

    }

    override fun getCallback(): ActivityCallback {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If remove-ads is purchased, or a purchase is pending, navigation happens immediately.
        // init may still run afterwards, but isNavigating blocks any second navigation.
        if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            val isAdPurchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
            if (isAdPurchasePending) {
                openNextActivity()
            }
        }else {
            openNextActivity()
        }
        // Stored before init, because applyDelayBasedOnConditions and openNextActivity read this
        // key.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", UtilsKtx.isFromPlayStore(this))
        // When online and ads are not allowed without a purchase, init is skipped here and left to
        // onComplete.
        if(isNetworkAvailable(this) && !ActivityUtils.isAdsAllowed()) {
            val removeAdsPurchase = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!removeAdsPurchase) {
                return
            }
        }

        init()

    }

    /**
     * The ActivityCallback route into the same startup sequence as onCreate.
     */
    override fun onComplete() {
        init()
    }

    private fun showPermissionRationaleDialog(requestCode: Int, message: String, title: String) {
        PermissionHelper.dismissDialog()
        PermissionHelper.showPermissionDialog(
            activity = this,
            message = message,
            title = title,
            onPositive = {
                // Check if permissions can still be requested
                if (!PermissionHelper.shouldShowRationale(this, permissionName)) {
                    // If the permission cannot be requested (e.g., user checked "Don't ask again"),
                    // redirect to the app's settings page
                    UtilsKtx.openAppSettings(this, requestCode)
                    // Set so that leaving for the settings screen does not trigger closeApp in
                    // onStop.
                    hasProceeded = true
                } else {
                    // If permission can still be requested, proceed with the request
                    PermissionHelper.requestPermissions(this, permissionName, requestCode)
                }
            },
            onNegative = {
                // User cancelled the permission request, move on to the next screen
                openNextActivity()
            }
        )
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for any other request code are ignored.
        if (requestCode == permissionCode) {
            val grantedPermissions = mutableListOf<String?>()
            // Get a list of granted permission
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i])
                }
            }

            // Example: with 2 results and 1 granted, 1 is not equal to 2, so the rationale dialog
            // opens. An empty result set matches in size but does not navigate.
            if (grantedPermissions.size == grantResults.size) {
                if (grantResults.isNotEmpty()) {
                    openNextActivity()
                }
            } else {
                showPermissionRationaleDialog(requestCode, getString(R.string.permission_msg), "")
            }
        }
    }



}
