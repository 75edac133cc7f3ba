// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK.
// There is no form to show here: the privacy options form is dismissed at once, without an error,
// and only counted.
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

    /** How many privacy options forms were shown (and closed at once). */
    var privacyOptionsFormsShown = 0
        private set

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // The listener runs before this returns, where the SDK calls it only after the user closes
        // the form.
        privacyOptionsFormsShown++
        listener.onConsentFormDismissed(null)
    }
}
