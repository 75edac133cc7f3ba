// Stand-in for Google Play Billing (com.android.billingclient): a purchase of one product.
package com.android.billingclient.api

/**
 * Play Billing's Purchase also has a token and a product list.
 */
class Purchase(val productId: String, val purchaseState: Int) {

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
