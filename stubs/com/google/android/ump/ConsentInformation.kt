// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK.
// No consent is required here: a consent information request answers "not required" on the main
// thread, and from then on ads may be requested. Only a test may make it answer that consent was
// obtained and the privacy options form is required, through setPrivacyOptionsRequiredForTest.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class ConsentInformation internal constructor(internal val appContext: Context) {

    /**
     * Memory only; the SDK stores consent on the device.
     */
    private var consentStatus = ConsentStatus.UNKNOWN
    private var privacyOptionsRequiredForTest = false

    /** Whether the app must offer the privacy options form; known once the consent answer is in. */
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        private set

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    /**
     * Lacks the SDK's REQUIRED status, so no answer here ever asks for consent.
     */
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        // onFailure is never called here; the SDK calls it when the request fails.
        Handler(Looper.getMainLooper()).post {
            consentStatus = if (privacyOptionsRequiredForTest) ConsentStatus.OBTAINED else ConsentStatus.NOT_REQUIRED
            privacyOptionsRequirementStatus = if (privacyOptionsRequiredForTest) PrivacyOptionsRequirementStatus.REQUIRED
            else PrivacyOptionsRequirementStatus.NOT_REQUIRED
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    /**
     * True once the consent status is known and consent is obtained or not required.
     */
    fun canRequestAds(): Boolean = consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED

    /**
     * For tests only: the next answers say consent was obtained and the privacy options form is required.
     */
    fun setPrivacyOptionsRequiredForTest(required: Boolean) {
        privacyOptionsRequiredForTest = required
    }
}
