// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK.
// Consent is never required here, so there is no form to show: the privacy options form is
// dismissed at once, without an error.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private var consentInformation: ConsentInformation? = null

    /**
     * One consent information per application, as the real SDK keeps it per app.
     */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation {
        val appContext = context.applicationContext
        val current = consentInformation
        if (current != null && current.appContext === appContext) return current
        return ConsentInformation(appContext).also { consentInformation = it }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
