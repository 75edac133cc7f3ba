// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): there is no ad network
// here, so no request is ever filled.
package com.google.android.gms.ads

/**
 * An ad request. It carries nothing, since no ad network answers it.
 */
class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
