/*
 * Sets up RevenueCat's Purchases when the process starts. It turns on debug logging and configures
 * the shared instance. It then attaches a customer-info listener tied to the trial tracker,
 * requests offerings, and fetches customer info once through the same trial tracker.
 */
package com.telvavo.trackntrail;

import app.ui.PurchaseListenerHolder;

import app.weather.ui.CustomerInfoCallback;

import subscriptions.CustomerInfoUpdateListener;
import subscriptions.OfferingsCallback;

import android.app.Application;

import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.LogLevel;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import app.settings.TrialTracker;

import scope.ApplicationScope;

public class MainApplication extends Application {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        ApplicationScope applicationScope = OfferingsCallback.scope;
        TrialTracker trialTracker = TrialTracker.Companion.getInstance(this);
        Purchases.Companion companion = Purchases.Companion;
        companion.setLogLevel(LogLevel.DEBUG);
        PurchasesConfiguration build = new PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build();
        // Every getSharedInstance call below needs this configure call to have run first.
        companion.configure(build);
        companion.getSharedInstance().setUpdatedCustomerInfoListener(new CustomerInfoUpdateListener(trialTracker));
        companion.getSharedInstance().getOfferings(new listeners.OfferingsResultCallback(4));
        // In this Kotlin helper the first listener receives errors and the second receives the
        // CustomerInfo on success.
        ListenerConversionsKt.getCustomerInfoWith(companion.getSharedInstance(), new PurchaseListenerHolder(2), new CustomerInfoCallback(trialTracker, 1));
    }
}
