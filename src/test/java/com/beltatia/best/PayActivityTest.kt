package com.beltatia.best

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import com.android.billingclient.api.BillingClient
import com.beltatia.best.ui.PayActivity
import com.beltatia.best.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

    @After
    fun forgetStore() = BillingClient.reset()

    private fun start(): PayActivity {
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun knownProductShowsPriceAndPurchaseOpensMain() {
        BillingClient.addProduct("enter_luxury", "2.99 EUR")
        BillingClient.letPurchasesThrough(true)
        val activity = start()
        assertEquals("Every skin for 2.99 EUR a week", activity.findViewById<TextView>(R.id.a).text)
        assertTrue(activity.findViewById<TextView>(R.id.after).text.contains("2.99 EUR"))
        val video = shadowOf(activity.findViewById<VideoView>(R.id.videoView)).videoURIString
        assertTrue(video.endsWith("/${R.raw.pay_video}"))
        activity.resources.openRawResource(R.raw.pay_video).close()

        val button = activity.findViewById<Button>(R.id.buttonPay)
        // The pulse's timer ticks every 700 ms of real time; each tick animates the button for 700 ms.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            button.scaleX == 1.15f
        }

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledPurchaseStaysOnPay() {
        BillingClient.addProduct("enter_luxury", "2.99 EUR")
        val activity = start()
        activity.findViewById<Button>(R.id.buttonPay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownProductShowsErrorOnBuy() {
        val activity = start()
        activity.findViewById<Button>(R.id.buttonPay).performClick()
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun linksOpenTheirPagesInABrowser() {
        val activity = start()
        val root = activity.window.decorView
        for ((link, page) in listOf(
            R.string.website to activity.getString(R.string.url),
            R.string.privacy_policy to "https://docs.example/privacy-policy",
            R.string.terms_of_use to "https://docs.example/terms-of-use"
        )) {
            val views = ArrayList<android.view.View>()
            root.findViewsWithText(views, activity.getString(link), android.view.View.FIND_VIEWS_WITH_TEXT)
            views.single().performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(page, intent.dataString)
        }
    }
}
