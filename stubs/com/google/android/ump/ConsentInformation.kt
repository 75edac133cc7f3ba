// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK.
// No consent is required here: a consent information request answers "not required" on the main
// thread, and from then on ads may be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class ConsentInformation internal constructor(internal val appContext: Context) {

    private var consentStatus = ConsentStatus.UNKNOWN

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            consentStatus = ConsentStatus.NOT_REQUIRED
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    /**
     * True once the consent status is known and consent is not required.
     */
    fun canRequestAds(): Boolean = consentStatus == ConsentStatus.NOT_REQUIRED
}
