// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the error a failed ad load
// reports.
package com.google.android.gms.ads

/**
 * The SDK's also gives domain and response info.
 */
class LoadAdError(val code: Int, val message: String) {
    override fun toString(): String = "LoadAdError(code=$code, message=$message)"
}
