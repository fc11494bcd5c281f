/*
 * Gate screen: once Play Billing connects, it checks stored subscriptions for SKU_ID and opens the
 * main screen on a match, or the pay screen when none match or there are none.
 */
package com.beltatia.best.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.beltatia.best.R
import com.beltatia.best.ui.main.MainActivity

class WelcomeActivity : AppCompatActivity() {
    var billingClient: BillingClient? = null
    /**
     * Subscription product id compared against each purchase's sku.
     */
    var SKU_ID = "enter_luxury"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener { billingResult, purchases ->

            }.build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other response code nothing is opened, so this screen stays up.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                     val purchasesList = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList
                    if(purchasesList != null && purchasesList.isNotEmpty()) {
                            for (purchase in purchasesList) {

                                    if(purchase.sku == SKU_ID){
                                        payComplete()
                                        break
                                    }else if(purchasesList.indexOf(purchase) == purchasesList.size -1){
                                        payFail()
                                    }

                            }
                        }else{
                            payFail()
                        }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun payFail(){
        startActivity(Intent(this, PayActivity::class.java))
        // finish removes this screen so that back does not return to the check.
        finish()
    }

    fun payComplete(){
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
