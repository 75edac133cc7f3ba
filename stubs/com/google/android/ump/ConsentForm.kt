// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK:
// the consent form's dismissal callback.
package com.google.android.ump

/**
 * Lacks the SDK form's show method.
 */
class ConsentForm private constructor() {

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
