// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the banner's load events.
package com.google.android.gms.ads

/**
 * The SDK's listener also reports clicks and closes.
 */
abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
