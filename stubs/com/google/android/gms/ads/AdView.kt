// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a banner view that never
// fills. loadAd answers "no fill" on the main thread, as the real view answers a failed load.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {

    /**
     * The SDK allows setting adSize only once; this stub allows repeats.
     */
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"))
        }
    }
}
