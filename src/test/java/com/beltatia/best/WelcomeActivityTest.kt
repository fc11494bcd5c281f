package com.beltatia.best

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.beltatia.best.ui.PayActivity
import com.beltatia.best.ui.WelcomeActivity
import com.beltatia.best.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @After
    fun forgetPurchases() = BillingClient.reset()

    private fun opened(): String {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutPurchaseOpensPay() = assertEquals(PayActivity::class.java.name, opened())

    @Test
    fun withSubscriptionOpensMain() {
        BillingClient.addPurchase("enter_luxury")
        assertEquals(MainActivity::class.java.name, opened())
    }

    @Test
    fun withOnlyAnotherPurchaseOpensPay() {
        BillingClient.addPurchase("another_product")
        assertEquals(PayActivity::class.java.name, opened())
    }
}
