// Stand-in for Google Play Billing (com.android.billingclient): the response code of a billing
// call.
package com.android.billingclient.api

/**
 * Unlike Play Billing's, has no debug message.
 */
class BillingResult(val responseCode: Int)
