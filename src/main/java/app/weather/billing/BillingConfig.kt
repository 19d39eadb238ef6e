package app.weather.billing

object BillingConfig {
    /**
     * The RevenueCat entitlement that the subscription unlocks.
     */
    const val ENTITLEMENT_ID = "pro"
}
