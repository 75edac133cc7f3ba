// Stand-in for Google's User Messaging Platform (com.google.android.ump), the ad-consent SDK:
// the parameters of a consent information request.
package com.google.android.ump

class ConsentRequestParameters private constructor() {

    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
