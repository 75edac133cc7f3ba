// Stand-in for Google Play Billing (com.android.billingclient). There is no store here: a purchase
// flow answers USER_CANCELED with no purchase, on the main thread. Only a test may make the next
// answer a purchase, through setNextPurchaseForTest.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): BillingClient {
            return BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener"))
        }
    }

    /**
     * Starts the purchase of productId. The returned result says the flow started; the purchase
     * itself comes to the listener.
     */
    fun launchBillingFlow(activity: Activity, productId: String): BillingResult {
        // Play Billing takes BillingFlowParams and needs startConnection to finish first. This
        // stub takes a bare product id and has no connection at all.
        val purchase = nextPurchase?.takeIf { it.productId == productId }
        nextPurchase = null
        Handler(Looper.getMainLooper()).post {
            if (purchase != null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        private var nextPurchase: Purchase? = null

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        /**
         * For tests only: the next purchase flow answers with this purchase (once).
         */
        @JvmStatic
        fun setNextPurchaseForTest(purchase: Purchase?) {
            nextPurchase = purchase
        }
    }
}
