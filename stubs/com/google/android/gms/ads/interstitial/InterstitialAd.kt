// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial): a full-screen
// ad that never fills. load answers "no fill" on the main thread, so no instance is ever handed
// out and show has nothing to show.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {

    /**
     * Empty here, where the SDK's show puts the loaded ad on screen.
     */
    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            request: AdRequest,
            callback: InterstitialAdLoadCallback
        ) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"))
            }
        }
    }
}
