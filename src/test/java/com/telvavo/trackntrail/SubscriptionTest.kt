/*
 * Checks the app's paid side. An unpaid user whose trial is used up is sent from the camera tab's
 * Go Pro button into a purchase that fails with a toast. The entitlement callbacks must unlock
 * only for an active entitlement and write the matching flag into the trial tracker's store.
 * customer builds CustomerInfo objects with an active, inactive or absent entitlement for the
 * second test.
 */
package com.telvavo.trackntrail

import android.app.Application
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.TrialTracker
import app.weather.billing.BillingConfig
import app.weather.ui.CustomerInfoCallback
import app.weather.ui.TouchEntitlementCallback
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SubscriptionTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tracker = TrialTracker.getInstance(app)

    @Test
    fun anUnpaidUserPastTheTrialGetsGoProWhichReachesThePurchaseAndItsFailure() {
        TestSettings.tabsOnly()
        // Zero days, zero tracking time and today's date as the previous day put the user past the
        // trial before the activity starts.
        runBlocking { with(tracker) { context.subscriptionStore.edit { it[daysLeftKey] = 0; it[trackerTimeKey] = 0L; it[previousDayKey] = currentDate() } } }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("Camera")
            compose.onNodeWithContentDescription("Camera").performClick()
            compose.waitFor("Go Pro")
            compose.onNodeWithText("Go Pro").performClick()
            compose.waitForToast("The subscription could not be started")
        }
    }

    private fun customer(active: Boolean?): CustomerInfo {
        // A null flag yields no entitlements at all, which the callbacks must treat like an
        // inactive entitlement.
        val entitlements = if (active == null) emptyMap() else mapOf(
            BillingConfig.ENTITLEMENT_ID to EntitlementInfo(
                BillingConfig.ENTITLEMENT_ID, active, false, PeriodType.NORMAL, Date(), Date(), Date(), Store.PLAY_STORE,
                "monthly", null, true, null, null, OwnershipType.PURCHASED, JSONObject(),
            ),
        )
        return CustomerInfo(EntitlementInfos(entitlements), emptyMap(), emptyMap(), Date(), 1, Date(), "user", null, null, JSONObject("""{"subscriber": {}}"""))
    }

    @Test
    fun onlyAnActiveEntitlementUnlocksAndReachesTheTrialTracker() {
        for ((active, unlocked) in listOf(true to true, false to false, null to false)) {
            var called = false
            // The callback's Boolean result means locked. A case counts as unlocked only when it
            // reports unlocked and also ran the lambda.
            val locked = TouchEntitlementCallback({ called = true }, 2).invoke(customer(active)) as Boolean
            assertEquals(unlocked, !locked && called)
            CustomerInfoCallback(tracker, 1).invoke(customer(active))
            // The flag is written asynchronously, so the store is polled up to 50 times at 20 ms
            // intervals. If it never matches, the last read is compared.
            val has = runBlocking { with(tracker) { repeat(50) { if (context.subscriptionStore.data.first()[hasTrialId] == unlocked) return@runBlocking unlocked; Thread.sleep(20) }; context.subscriptionStore.data.first()[hasTrialId] } }
            assertEquals(unlocked, has)
        }
    }
}
