/*
 * Holds start-up helpers the screens share: status-bar colour, banner and full-screen ads, and a
 * fade transition. Both ad paths first call isAdsAllowed. That check needs the ad-free purchase
 * flag to be unset and the consent state to permit ad requests, so no ad is requested before
 * consent allows it. loadBanner creates a new AdView in the container on every call.
 * showInterstitialAd loads a full-screen ad and shows it as soon as it is ready.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.UserMessagingPlatform
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.application.BaseApplication

/**
 * Window set-up and ads shared by the screens.
 */
object ActivityUtils {

    private const val BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"
    private const val INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    /**
     * Sets the status bar to colorPrimary and asks for dark status-bar icons drawn on top of that
     * colour.
     */
    fun setupWindow(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = true
    }

    /**
     * Shows a banner in container while ads are allowed. The container is hidden when ads are not
     * allowed or the banner fails to load.
     */
    fun loadBanner(activity: Activity, container: ViewGroup) {
        if (!isAdsAllowed()) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = BANNER_AD_UNIT_ID
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
            }
        }
        // Clearing the container first keeps a single banner in it when loadBanner runs again for
        // the same container.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a full-screen ad while ads are allowed and shows it once loaded.
     */
    fun showInterstitialAd(activity: Activity) {
        if (!isAdsAllowed()) return
        InterstitialAd.load(
            activity,
            INTERSTITIAL_AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The ad is shown from the load callback, so it appears whenever loading
                    // finishes. No failure handler is overridden, so a failed load shows nothing.
                    interstitialAd.show(activity)
                }
            })
    }

    /**
     * Fades between the finishing screen and the next one.
     */
    fun overrideExitTransition(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Ads are allowed unless they were removed by purchase, and only once the consent state lets
     * ads be requested.
     */
    fun isAdsAllowed(): Boolean {
        // The purchase flag is checked first, so consent information is only read when ads have
        // not been removed.
        return !AppUtils.isAdFree() &&
                UserMessagingPlatform.getConsentInformation(BaseApplication.instance).canRequestAds()
    }
}
