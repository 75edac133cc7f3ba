// Stand-in for Google Play Billing (com.android.billingclient): receives the answer to a purchase.
package com.android.billingclient.api

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}
