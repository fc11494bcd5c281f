// A stand-in for the store's billing library, which cannot be reached here: it bills nothing and
// answers unpaid. It knows no product, holds no purchase and lets no purchase through unless a
// test's own call (addProduct, addPurchase, letPurchasesThrough) says so. Called members only.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Answers on the main thread, as the store's client does. */
    private fun answer(block: () -> Unit) {
        mainHandler.post(block)
    }

    fun startConnection(listener: BillingClientStateListener) =
        answer { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), synchronized(purchases) { purchases.toList() })

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = params.skusList.mapNotNull { sku -> prices[sku]?.let { SkuDetails(sku, it) } }
        answer { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!purchasesGoThrough) {
            answer { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        } else {
            val purchase = addPurchase(params.skuDetails.sku)
            answer { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase)) }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val issued = synchronized(purchases) { purchases.any { it.purchaseToken == params.purchaseToken } }
        val code = if (issued) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        answer { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    companion object {
        private val prices = mutableMapOf<String, String>()
        private val purchases = mutableListOf<Purchase>()
        private var purchasesGoThrough = false

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** For tests only: the store knows this product at this price. */
        @JvmStatic
        fun addProduct(sku: String, price: String) {
            prices[sku] = price
        }

        /** For tests only: the user holds a bought purchase of this product. */
        @JvmStatic
        fun addPurchase(sku: String) = Purchase(sku, UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED)
            .also { synchronized(purchases) { purchases += it } }

        /** For tests only: a billing flow ends in a purchase, not in a cancel. */
        @JvmStatic
        fun letPurchasesThrough(through: Boolean) {
            purchasesGoThrough = through
        }

        /** For tests only: back to knowing nothing and holding nothing. */
        @JvmStatic
        fun reset() {
            prices.clear()
            synchronized(purchases) { purchases.clear() }
            purchasesGoThrough = false
        }
    }
}

class BillingResult(val responseCode: Int)

class Purchase(val sku: String, val purchaseToken: String, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class SkuDetails(val sku: String, val price: String)

class SkuDetailsParams(val skusList: List<String>) {
    class Builder internal constructor() {
        private var skus = emptyList<String>()

        fun setSkusList(skus: List<String>) = apply { this.skus = skus }

        /** Every product the stand-in knows is a subscription. */
        fun setType(type: String) = this

        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null

        fun setPurchaseToken(token: String) = apply { this.token = token }

        fun build() = AcknowledgePurchaseParams(token!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
