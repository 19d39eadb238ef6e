/*
 * Runs one of many unrelated background tasks, picked by the integer type given at construction.
 * run() switches on that type and casts the untyped owner and payload to whatever that branch
 * needs. Type 1 drains a sequential executor's queue and keeps the current task in payload. Type
 * 18 runs the long measurement start-up sequence in initializeMeasurement. Other types complete
 * one future from another, unregister callbacks, route connection, sign-in and location results,
 * report billing failures, cancel slow futures, and carry out measurement work such as consent,
 * session id and screen updates.
 */
package app.tasks;

import E.b_2;
import E.c_2;
import E.d_2;
import E.h_2;

import G8.e0_2;

import I0.a0_2;

import K4.M_2;
import K4.S_2;
import K4.T_2;
import K4.V_2;
import K4.y_2;

import L4.D_2;
import L4.Q;
import L4.w_2;

import S0.v_2;

import T3.s_2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.ui.A0;
import app.ui.F_2;
import app.ui.G_2;
import app.ui.H0_2;
import app.ui.I0_2;
import app.ui.I_2;
import app.ui.J1_2;
import app.ui.N_2;
import app.ui.O0_2;
import app.ui.P1_2;
import app.ui.P_2;
import app.ui.Q1_2;
import app.ui.R1_2;
import app.ui.T0_2;
import app.ui.W0_2;
import app.ui.W_2;
import app.ui.a1_2;
import app.ui.b0_2;
import app.ui.c0_2;
import app.ui.d0_2;
import app.ui.e1_2;
import app.ui.f0_2;
import app.ui.h1_2;
import app.ui.i1_2;
import app.ui.m0_2;
import app.ui.n0_2;
import app.ui.n1_2;
import app.ui.o_2;
import app.ui.p_2;
import app.ui.q_2;
import app.ui.s1_2;
import app.ui.t0_2;
import app.ui.v0_2;
import app.ui.w0_2;
import app.ui.w1;
import app.ui.y0_2;
import app.ui.z0_2;
import app.ui.z1_2;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.play_billing.C_2;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.internal.play_billing.z_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Nothing checks that owner and payload suit the type, so an object of the wrong class only fails
 * when run() casts it, with a ClassCastException.
 */
public final class TaskRunnable implements Runnable {
  /**
   * Chooses the branch in run() and toString(); 0 through 28 have their own cases and any other
   * value falls to the default job-completion branch.
   */
  public final int type;
  public final Object owner;
  /**
   * Not final because drainQueue stores each task here while it runs and clears it afterwards;
   * toString reads it to show the running task.
   */
  public Object payload;

  /**
   * Runs as type 18 with the service as owner and the init config as payload. Each component is
   * built and stored on the service, then initialized once; a second pass hits an "x" flag and
   * throws IllegalStateException. After that come logging, consent, the app-id check and trigger
   * scheduling. Steps depend on earlier ones: for example appMetadata must be initialized before
   * appMetadata.x() is read for the debug-mode hint.
   */
  private final void initializeMeasurement() {
    n0_2 service = (n0_2) this.owner;
    v_2 initConfig = (v_2) this.payload;
    m0_2 scheduler = service.Z;
    W_2 logger = service.Y;
    d0_2 storage = service.X;
    P1_2 utils = service.e0;
    n0_2.k(scheduler);
    scheduler.r();
    c5.g_2 settings = service.K;
    ((n0_2) settings.w).getClass();
    q_2 dataComponent = new q_2(service);
    dataComponent.u();
    service.o0 = dataComponent;
    U_2 initParams = (U_2) initConfig.h;
    // With no init parameter object, 0 is passed to the app metadata constructor instead of
    // initParams.i.
    long initParamsValue = initParams == null ? 0L : initParams.i;
    N_2 appMetadata = new N_2(service, initConfig.a, initParamsValue);
    appMetadata.t();
    service.p0 = appMetadata;
    // Each component below follows the same pattern: construct with the service, call t(), then
    // store it in a service field that later code reads back.
    P_2 clientComponent = new P_2(service);
    clientComponent.t();
    service.m0 = clientComponent;
    i1_2 serviceClient = new i1_2(service);
    serviceClient.t();
    service.n0 = serviceClient;
    n0_2 utilsService = (n0_2) utils.w;
    // utils.x is set only after initialization completes, so a repeated run throws here before a
    // new id is drawn.
    if (utils.x) {
      throw new IllegalStateException("Can't initialize twice");
    }
    utils.r();
    // Draws the random id from SecureRandom and retries once on zero. If the retry is also zero, a
    // warning is logged and zero is still stored.
    Random random = new SecureRandom();
    long nextLong = random.nextLong();
    if (nextLong == 0L) {
      nextLong = random.nextLong();
      if (nextLong == 0L) {
        W_2 utilsLogger = ((n0_2) utils.w).Y;
        n0_2.k(utilsLogger);
        utilsLogger.Z.b("Utils falling back to Random for random id");
      }
    }
    utils.z.set(nextLong);
    // Every component that finishes increments this shared counter. Near the end the total is
    // compared with service.w0 to report components that never initialized.
    utilsService.y0.incrementAndGet();
    utils.x = true;
    if (storage.x) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // Mode 0 opens the preference file as private to the app.
    storage.y = ((n0_2) storage.w).i.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    // The flag is read before it is written, so m0 is false only on the first launch that reaches
    // this code; after that it is stored as true.
    storage.m0 = storage.y.getBoolean("has_been_opened", false);
    if (!storage.m0) {
      SharedPreferences.Editor edit = storage.y.edit();
      edit.putBoolean("has_been_opened", true);
      edit.apply();
    }
    // Negative configured values are clamped to zero before they reach the health monitor with its
    // three preference key names.
    long healthWindow = Math.max(0L, ((Long) G_2.d.a(null)).longValue());
    c0_2 healthMonitor = new c0_2();
    healthMonitor.z = storage;
    D_2.d("health_monitor");
    D_2.b(healthWindow > 0L);
    healthMonitor.w = "health_monitor:start";
    healthMonitor.x = "health_monitor:count";
    healthMonitor.y = "health_monitor:value";
    healthMonitor.i = healthWindow;
    storage.K = healthMonitor;
    ((n0_2) storage.w).y0.incrementAndGet();
    storage.x = true;
    // Reads back the same metadata object stored on the service above.
    appMetadata = service.p0;
    if (appMetadata.x) {
      throw new IllegalStateException("Can't initialize twice");
    }
    n0_2 metadataService = (n0_2) appMetadata.w;
    W_2 metadataLogger = metadataService.Y;
    c5.g_2 metadataSettings = metadataService.K;
    n0_2.k(metadataLogger);
    metadataLogger.h0.d(appMetadata.d0, appMetadata.Z, "sdkVersion bundled with app, dynamiteVersion");
    Context context = metadataService.i;
    String packageName = context.getPackageName();
    PackageManager packageManager = context.getPackageManager();
    // These defaults stay in place when the package manager is null or a lookup fails; versionCode
    // keeps Integer.MIN_VALUE when package info cannot be read.
    String installerPackageName = "unknown";
    String appName = "Unknown";
    String versionName = "Unknown";
    int versionCode = Integer.MIN_VALUE;
    if (packageManager == null) {
      n0_2.k(metadataLogger);
      metadataLogger.K.c(W_2.z(packageName),
          "PackageManager is null, app identity information might be inaccurate. appId");
    } else {
      try {
        // If this throws, installerPackageName stays "unknown", which is not null and is kept
        // unchanged below.
        installerPackageName = packageManager.getInstallerPackageName(packageName);
      } catch (IllegalArgumentException e) {
        n0_2.k(metadataLogger);
        metadataLogger.K.c(W_2.z(packageName), "Error retrieving app installer package name. appId");
      }
      // A null installer becomes "manual_install", the com.android.vending installer becomes an
      // empty string, and any other name is kept as returned.
      if (installerPackageName == null) {
        installerPackageName = "manual_install";
      } else if ("com.android.vending".equals(installerPackageName)) {
        installerPackageName = "";
      }
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        if (packageInfo != null) {
          CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
          // An empty label keeps appName as "Unknown".
          if (!TextUtils.isEmpty(applicationLabel)) {
            appName = applicationLabel.toString();
          }
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException e) {
        n0_2.k(metadataLogger);
        metadataLogger.K.d(W_2.z(packageName), appName, "Error retrieving package info. appId, appName");
      }
    }
    appMetadata.y = packageName;
    appMetadata.K = installerPackageName;
    appMetadata.z = versionName;
    appMetadata.D = versionCode;
    appMetadata.X = appName;
    appMetadata.Y = 0L;
    F_2 appIdFlag = G_2.p1;
    // True only when flag p1 is off, s() is non-empty and service.x equals "am". With the flag on,
    // the ternary gives null, so the equals check also fails.
    boolean useAdmobAppId = !metadataSettings.E(null, appIdFlag) && !TextUtils.isEmpty(metadataService.s())
        && "am".equals(metadataSettings.E(null, appIdFlag) ? null : metadataService.x);
    // Each state value gets its own log line. Values other than 0, 1, 3, 4, 6, 7 and 8 (for
    // example 2 or 5) log a generic "disabled" message plus an invalid-state error.
    int measurementState = metadataService.l();
    String resourcePackage = metadataService.l0;
    if (measurementState == 0) {
      n0_2.k(metadataLogger);
      metadataLogger.h0.b("App measurement collection enabled");
    } else if (measurementState == 1) {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement deactivated via the manifest");
    } else if (measurementState == 3) {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement disabled by setAnalyticsCollectionEnabled(false)");
    } else if (measurementState == 4) {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement disabled via the manifest");
    } else if (measurementState == 6) {
      n0_2.k(metadataLogger);
      metadataLogger.e0.b(
          "App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
    } else if (measurementState == 7) {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement disabled via the global data collection setting");
    } else if (measurementState != 8) {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement disabled");
      n0_2.k(metadataLogger);
      metadataLogger.X.b("Invalid scion state in identity");
    } else {
      n0_2.k(metadataLogger);
      metadataLogger.f0.b("App measurement disabled due to denied storage consent");
    }
    // Both ids are reset before lookup, so a failed lookup leaves them empty instead of holding
    // values from an earlier run.
    appMetadata.h0 = "";
    appMetadata.i0 = "";
    if (useAdmobAppId) {
      // Only a provisional value: if a google app id is found and flag p1 is off, i0 is
      // overwritten below, possibly with null.
      appMetadata.i0 = metadataService.s();
    }
    try {
      // If this throws IllegalStateException, the catch logs it. h0 stays empty and i0 keeps
      // whatever was set just above.
      String googleAppId = A0.g(context, resourcePackage);
      appMetadata.h0 = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
      if (!metadataSettings.E(null, appIdFlag) && !TextUtils.isEmpty(googleAppId)) {
        Resources resources = context.getResources();
        // Searches the configured resource package, or A0.b(context) when that is empty.
        // Identifier 0 means no such resource, and a NotFoundException also yields null.
        int identifier = resources.getIdentifier("admob_app_id", "string",
            TextUtils.isEmpty(resourcePackage) ? A0.b(context) : resourcePackage);
        String admobAppId;
        if (identifier != 0) {
          try {
            admobAppId = resources.getString(identifier);
          } catch (Resources.NotFoundException e) {
            admobAppId = null;
          }
        } else {
          admobAppId = null;
        }
        appMetadata.i0 = admobAppId;
      }
      if (measurementState == 0) {
        n0_2.k(metadataLogger);
        // Logs the google app id, or the admob id when the google id is empty.
        metadataLogger.h0.d(appMetadata.y, TextUtils.isEmpty(appMetadata.h0) ? appMetadata.i0 : appMetadata.h0,
            "App measurement enabled for app package, google app id");
      }
    } catch (IllegalStateException e) {
      n0_2.k(metadataLogger);
      metadataLogger.K.d(W_2.z(packageName), e, "Fetching Google App Id failed with exception. appId");
    }
    appMetadata.e0 = null;
    n0_2 settingsService = (n0_2) metadataSettings.w;
    D_2.d("analytics.safelisted_events");
    // The manifest metadata entry holds a resource id of a string array, not the event names
    // themselves.
    BaseBundle metadata = metadataSettings.A();
    Integer safelistResId;
    if (metadata == null) {
      W_2 settingsLogger = settingsService.Y;
      n0_2.k(settingsLogger);
      settingsLogger.K.b("Failed to load metadata: Metadata bundle is null");
      safelistResId = null;
    } else if (metadata.containsKey("analytics.safelisted_events")) {
      safelistResId = metadata.getInt("analytics.safelisted_events");
    } else {
      safelistResId = null;
    }
    List safelistedEvents = null;
    if (safelistResId != null) {
      try {
        String[] stringArray = settingsService.i.getResources().getStringArray(safelistResId);
        if (stringArray != null) {
          safelistedEvents = Arrays.asList(stringArray);
        }
      } catch (Resources.NotFoundException e) {
        W_2 settingsLogger = settingsService.Y;
        n0_2.k(settingsLogger);
        settingsLogger.K.c(e, "Failed to load string array from metadata: resource not found");
      }
    }
    // An empty list or one with an invalid event name is ignored.
    boolean safelistValid = true;
    if (safelistedEvents != null) {
      if (safelistedEvents.isEmpty()) {
        n0_2.k(metadataLogger);
        metadataLogger.e0.b("Safelisted event list is empty. Ignoring");
        safelistValid = false;
      } else {
        // Every name is checked with e0, and the first invalid one rejects the whole list, not
        // just that name.
        Iterator iterator = safelistedEvents.iterator();
        while (iterator.hasNext()) {
          String eventName = (String) iterator.next();
          P1_2 eventUtils = metadataService.e0;
          n0_2.i(eventUtils);
          if (!eventUtils.e0("safelisted event", eventName)) {
            safelistValid = false;
            break;
          }
        }
      }
    }
    // e0 ends up null in three cases: there is no metadata entry, the list is empty, or a name is
    // invalid.
    if (safelistValid) {
      appMetadata.e0 = safelistedEvents;
    }
    if (packageManager != null) {
      // Without a package manager, g0 is forced to 0 without calling l0.
      appMetadata.g0 = R4.a_2.l0(context) ? 1 : 0;
    } else {
      appMetadata.g0 = 0;
    }
    ((n0_2) appMetadata.w).y0.incrementAndGet();
    appMetadata.x = true;
    T0_2 jobComponent = new T0_2(service);
    jobComponent.t();
    service.q0 = jobComponent;
    // The job component follows the same guard, store and counter pattern; its scheduler comes
    // from the "jobscheduler" system service.
    if (jobComponent.x) {
      throw new IllegalStateException("Can't initialize twice");
    }
    jobComponent.y = (JobScheduler) ((n0_2) jobComponent.w).i.getSystemService("jobscheduler");
    ((n0_2) jobComponent.w).y0.incrementAndGet();
    jobComponent.x = true;
    n0_2.k(logger);
    O9.b_2 debugLog = logger.g0;
    O9.b_2 infoLog = logger.f0;
    O9.b_2 verboseLog = logger.h0;
    O9.b_2 errorLog = logger.K;
    settings.y();
    // The numeric argument is logged as the version value.
    infoLog.c(119002L, "App measurement initialized, version");
    n0_2.k(logger);
    infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
    String appPackage = appMetadata.x();
    // Debug-mode hints are printed only when service.w is empty. h0 decides whether to print the
    // "enabled" message or the command that turns it on.
    if (TextUtils.isEmpty(service.w)) {
      if (utils.h0(appPackage, settings.y)) {
        n0_2.k(logger);
        infoLog.b(
            "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
      } else {
        n0_2.k(logger);
        infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
            .concat(String.valueOf(appPackage)));
      }
    }
    n0_2.k(logger);
    debugLog.b("Debug-level message logging enabled");
    int expectedComponents = service.w0;
    AtomicInteger initializedComponents = service.y0;
    // A mismatch is only logged; r0 is still set true on the next line.
    if (expectedComponents != initializedComponents.get()) {
      n0_2.k(logger);
      errorLog.d(service.w0, initializedComponents.get(), "Not all components initialized");
    }
    service.r0 = true;
    U_2 consentParams = (U_2) initConfig.h;
    long firstOpenTime = service.z0;
    O0_2 frontend = service.i0;
    n0_2.k(scheduler);
    scheduler.r();
    F_2 batchesFlag = G_2.R0;
    boolean batchesEnabled = false;
    // Batches count as enabled only when flag R0 is on and the job component's v() returns 2.
    if (settings.E(null, batchesFlag)) {
      n0_2.h(service.q0);
      batchesEnabled = service.q0.v() == 2;
    }
    K3_2.b();
    boolean triggersEnabled = false;
    // Triggers count as enabled only when flag W0 is on and utils.z0() returns 1.
    if (settings.E(null, G_2.W0)) {
      utils.r();
      triggersEnabled = utils.z0() == 1L;
    }
    if (triggersEnabled || batchesEnabled) {
      utils.r();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
      // The batches action is added only when the same R0 flag is on, read through the utils
      // service's settings.
      if (utilsService.K.E(null, batchesFlag)) {
        intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
      }
      R1_2 appReceiver = new R1_2(utilsService);
      S9.l_2.q(utilsService.i, appReceiver, intentFilter);
      W_2 utilsLogger = utilsService.Y;
      n0_2.k(utilsLogger);
      utilsLogger.g0.b("Registered app receiver");
      if (batchesEnabled) {
        n0_2.h(service.q0);
        service.q0.w((Long) G_2.C.a(null));
      }
    }
    a0_2 cachedIdPref = storage.Y;
    z0_2 storedConsent = storage.y();
    int storedConsentSource = storedConsent.b;
    // The first matching rule decides the consent. Manifest defaults win when either is set and
    // z0_2.l accepts source -10 against the stored consent_source, which is 100 when absent.
    // Otherwise a present google app id with a listed stored source resets consent to source -10.
    // Otherwise launch bundle values with source 30 are used.
    w0_2 defaultAdStorage = settings.B("google_analytics_default_allow_ad_storage", false);
    w0_2 defaultAnalyticsStorage = settings.B("google_analytics_default_allow_analytics_storage", false);
    w0_2 uninitialized = w0_2.UNINITIALIZED;
    y0_2 analyticsStorageType = y0_2.ANALYTICS_STORAGE;
    z0_2 consent = null;
    if ((defaultAdStorage != uninitialized || defaultAnalyticsStorage != uninitialized)
        && z0_2.l(-10, storage.w().getInt("consent_source", 100))) {
      EnumMap consentMap = new EnumMap<>(y0_2.class);
      consentMap.put(y0_2.AD_STORAGE, defaultAdStorage);
      consentMap.put(analyticsStorageType, defaultAnalyticsStorage);
      consent = new z0_2(consentMap, -10);
    } else if (!TextUtils.isEmpty(service.n().y())
        && (storedConsentSource == 0 || storedConsentSource == 30 || storedConsentSource == 10
        || storedConsentSource == 30 || storedConsentSource == 30 || storedConsentSource == 40)) {
      n0_2.j(frontend);
      frontend.K(new z0_2(-10), false);
    } else if (!settings.E(null, G_2.p1) && TextUtils.isEmpty(service.n().y()) && consentParams != null) {
      Bundle launchBundle = consentParams.K;
      if (launchBundle != null && z0_2.l(30, storage.w().getInt("consent_source", 100))) {
        // The bundle consent is used only if at least one value is not UNINITIALIZED; otherwise
        // consent stays null.
        z0_2 bundleConsent = z0_2.d(30, launchBundle);
        // Only used when at least one consent type is set.
        Iterator iterator = bundleConsent.a.values().iterator();
        while (iterator.hasNext()) {
          if ((w0_2) iterator.next() != uninitialized) {
            consent = bundleConsent;
            break;
          }
        }
      }
    }
    // A newly chosen consent is passed to K with true. Otherwise the stored consent is reused, and
    // either way J applies it.
    if (consent != null) {
      n0_2.j(frontend);
      frontend.K(consent, true);
    } else {
      consent = storedConsent;
    }
    n0_2.j(frontend);
    n0_2 frontendService = (n0_2) frontend.w;
    frontend.J(consent);
    storage.r();
    // The DMA source is parsed from the stored settings string, which is null when the key was
    // never written.
    int dmaConsentSource = p_2.b(storage.w().getString("dma_consent_settings", null)).a;
    w0_2 defaultAdPersonalization = settings.B("google_analytics_default_allow_ad_personalization_signals", true);
    if (defaultAdPersonalization != uninitialized) {
      n0_2.k(logger);
      verboseLog.c(defaultAdPersonalization, "Default ad personalization consent from Manifest");
    }
    w0_2 defaultAdUserData = settings.B("google_analytics_default_allow_ad_user_data", true);
    // A similar ladder for DMA settings: manifest ad-user-data default at source -10, then a reset
    // when a google app id exists and the stored source is 0 or 30, then launch bundle values at
    // source 30.
    if (defaultAdUserData != uninitialized && z0_2.l(-10, dmaConsentSource)) {
      n0_2.j(frontend);
      EnumMap consentMap = new EnumMap<>(y0_2.class);
      consentMap.put(y0_2.AD_USER_DATA, defaultAdUserData);
      frontend.I(new p_2(consentMap, -10, null, null), true);
    } else if (!TextUtils.isEmpty(service.n().y()) && (dmaConsentSource == 0 || dmaConsentSource == 30)) {
      n0_2.j(frontend);
      frontend.I(new p_2((Boolean) null, -10, (Boolean) null, (String) null), true);
    } else {
      if (TextUtils.isEmpty(service.n().y()) && consentParams != null) {
        Bundle launchBundle = consentParams.K;
        if (launchBundle != null && z0_2.l(30, dmaConsentSource)) {
          p_2 bundleSettings = p_2.a(30, launchBundle);
          Iterator iterator = bundleSettings.e.values().iterator();
          while (iterator.hasNext()) {
            if ((w0_2) iterator.next() != uninitialized) {
              n0_2.j(frontend);
              frontend.I(bundleSettings, true);
              break;
            }
          }
        }
      }
      if (TextUtils.isEmpty(service.n().y()) && consentParams != null) {
        Bundle launchBundle = consentParams.K;
        // allow_personalized_ads is written only when no value is stored yet, so the launch bundle
        // never overwrites an earlier value.
        if (launchBundle != null && storage.h0.g() == null) {
          Boolean allowPersonalizedAds = p_2.d(launchBundle);
          if (allowPersonalizedAds != null) {
            n0_2.j(frontend);
            String origin = consentParams.z;
            String value = allowPersonalizedAds.toString();
            // getClass() throws NullPointerException if g0 is null, before the wall-clock time is
            // read.
            frontendService.g0.getClass();
            frontend.L(origin, "allow_personalized_ads", value, false, System.currentTimeMillis());
          }
        }
      }
    }
    Boolean tcfEnabled = settings.C("google_analytics_tcf_data_enabled");
    // A missing setting counts as enabled, so only an explicit false skips the TCF client.
    if (tcfEnabled == null || tcfEnabled) {
      n0_2.k(logger);
      debugLog.b("TCF client enabled.");
      n0_2.j(frontend);
      frontend.r();
      W_2 frontendLogger = frontendService.Y;
      n0_2.k(frontendLogger);
      frontendLogger.g0.b("Register tcfPrefChangeListener.");
      // The listener and its I0_2 helper are created once and reused. Registration runs each time
      // this branch is reached.
      if (frontend.o0 == null) {
        frontend.p0 = new I0_2(frontend, frontendService, 2);
        frontend.o0 = new H0_2(frontend);
      }
      d0_2 frontendStorage = frontendService.X;
      n0_2.i(frontendStorage);
      frontendStorage.v().registerOnSharedPreferenceChangeListener(frontend.o0);
      n0_2.j(frontend);
      frontend.A();
    }
    b0_2 firstOpenPref = storage.X;
    // Zero means no first-open time is stored yet, so an existing value is never overwritten here.
    if (firstOpenPref.a() == 0L) {
      n0_2.k(logger);
      verboseLog.c(firstOpenTime, "Persisting first open");
      firstOpenPref.b(firstOpenTime);
    }
    n0_2.j(frontend);
    f0_2 frontendState = frontend.l0;
    if (frontendState.c() && frontendState.d()) {
      d0_2 stateStorage = frontendState.w.X;
      n0_2.i(stateStorage);
      stateStorage.r0.h(null);
    }
    // When g() is false, nothing more happens unless f() is true. Then missing permissions are
    // logged, receiver and service checks run unless e() or settings.u() is true, and the final
    // "uploading not possible" error is always logged.
    if (!service.g()) {
      if (service.f()) {
        if (!utils.g0("android.permission.INTERNET")) {
          n0_2.k(logger);
          errorLog.b("App is missing INTERNET permission");
        }
        if (!utils.g0("android.permission.ACCESS_NETWORK_STATE")) {
          n0_2.k(logger);
          errorLog.b("App is missing ACCESS_NETWORK_STATE permission");
        }
        Context serviceContext = service.i;
        if (!R4.b_2.a(serviceContext).e() && !settings.u()) {
          if (!P1_2.n0(serviceContext)) {
            n0_2.k(logger);
            errorLog.b("AppMeasurementReceiver not registered/enabled");
          }
          if (!P1_2.o0(serviceContext)) {
            n0_2.k(logger);
            errorLog.b("AppMeasurementService not registered/enabled");
          }
        }
        n0_2.k(logger);
        errorLog.b("Uploading is not possible. App measurement disabled");
      }
    } else {
      // The app-id check runs when a google app id exists, or when flag p1 is off and an admob id
      // exists.
      if (!TextUtils.isEmpty(service.n().y())
          || !settings.E(null, G_2.p1) && !TextUtils.isEmpty(service.n().w())) {
        boolean appIdChanged;
        // With flag p1, a change counts only when both the current and stored ids are non-empty
        // and differ. For example, stored empty and current "x" is not a change, so no reset
        // happens.
        if (settings.E(null, G_2.p1)) {
          String gmpAppId = service.n().y();
          storage.r();
          String storedGmpAppId = storage.w().getString("gmp_app_id", null);
          boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
          boolean storedGmpAppIdEmpty = TextUtils.isEmpty(storedGmpAppId);
          if (!gmpAppIdEmpty && !storedGmpAppIdEmpty) {
            D_2.g(gmpAppId);
            appIdChanged = !gmpAppId.equals(storedGmpAppId);
          } else {
            appIdChanged = false;
          }
        } else {
          String gmpAppId = service.n().y();
          storage.r();
          String storedGmpAppId = storage.w().getString("gmp_app_id", null);
          String admobAppId = service.n().w();
          storage.r();
          // Without flag p1, p0 compares the current google and admob ids with the stored pair.
          appIdChanged = utils.p0(gmpAppId, storedGmpAppId, admobAppId,
              storage.w().getString("admob_app_id", null));
        }
        if (appIdChanged) {
          n0_2.k(logger);
          infoLog.b("Rechecking which service to use due to a GMP App Id change");
          storage.r();
          storage.r();
          Boolean measurementEnabled;
          // measurement_enabled is read before the clear so it can be written back afterwards.
          // Keys other than this one are lost.
          if (storage.w().contains("measurement_enabled")) {
            measurementEnabled = storage.w().getBoolean("measurement_enabled", true);
          } else {
            measurementEnabled = null;
          }
          SharedPreferences.Editor clearEditor = storage.w().edit();
          clearEditor.clear();
          clearEditor.apply();
          // Keep the measurement_enabled setting across the reset.
          if (measurementEnabled != null) {
            storage.r();
            SharedPreferences.Editor enabledEditor = storage.w().edit();
            enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
            enabledEditor.apply();
          }
          // After the preference reset, the related components are cleared too, and first-open
          // time and the cached id are written back.
          service.o().w();
          service.n0.w();
          service.n0.v();
          firstOpenPref.b(firstOpenTime);
          cachedIdPref.h(null);
        }
        String gmpAppId = service.n().y();
        storage.r();
        SharedPreferences.Editor gmpEditor = storage.w().edit();
        // The current id is stored so that the next start compares against it.
        gmpEditor.putString("gmp_app_id", gmpAppId);
        gmpEditor.apply();
        if (settings.E(null, G_2.p1)) {
          storage.r();
          SharedPreferences.Editor admobEditor = storage.w().edit();
          // With flag p1, writing null to a SharedPreferences key removes it.
          admobEditor.putString("admob_app_id", null);
          admobEditor.apply();
        } else {
          String admobAppId = service.n().w();
          storage.r();
          SharedPreferences.Editor admobEditor = storage.w().edit();
          admobEditor.putString("admob_app_id", admobAppId);
          admobEditor.apply();
        }
      }
      // Without analytics storage consent as reported by k(), the cached id is cleared before it
      // is copied into frontend.X.
      if (!storage.y().k(analyticsStorageType)) {
        cachedIdPref.h(null);
      }
      n0_2.j(frontend);
      String cachedId = cachedIdPref.g();
      frontend.X.set(cachedId);
      try {
        // Loading a class by name only checks whether it is present. If it is missing and rollouts
        // are stored, they are cleared and a warning is logged.
        utilsService.i.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
      } catch (ClassNotFoundException e) {
        a0_2 rolloutsPref = storage.q0;
        if (!TextUtils.isEmpty(rolloutsPref.g())) {
          n0_2.k(logger);
          logger.Z.b("Remote config removed with active feature rollouts");
          rolloutsPref.h(null);
        }
      }
      if (!TextUtils.isEmpty(service.n().y())
          || !settings.E(null, G_2.p1) && !TextUtils.isEmpty(service.n().w())) {
        boolean enabled = service.f();
        SharedPreferences preferences = storage.y;
        // deferred_analytics_collection is written only when it is not already stored and
        // settings.s() is false. The stored value is the inverse of f().
        if ((preferences == null || !preferences.contains("deferred_analytics_collection"))
            && !settings.s()) {
          storage.z(!enabled);
        }
        if (enabled) {
          n0_2.j(frontend);
          frontend.w();
        }
        s1_2 sessionTracker = service.d0;
        n0_2.j(sessionTracker);
        sessionTracker.D.H();
        service.r().x(new AtomicReference<>());
        service.r().A(storage.t0.W());
      }
    }
    K3_2.b();
    // Trigger fetching waits until some time after boot.
    if (settings.E(null, G_2.W0)) {
      utils.r();
      if (utils.z0() == 1L) {
        long bootDelaySeconds = ((Integer) G_2.w0.a(null)).intValue();
        int jitter = new Random().nextInt(5000);
        service.g0.getClass();
        // The delay is the configured seconds times 1000, plus a 0–4999 ms jitter, minus uptime,
        // with a floor of 500 ms. For example, a value of 90 with jitter 2000 and 60,000 ms uptime
        // gives 32,000 ms; with 200,000 ms uptime the result is negative and becomes 500.
        long delayMillis = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
        if (delayMillis > 500L) {
          n0_2.k(logger);
          verboseLog.c(delayMillis, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
        }
        n0_2.j(frontend);
        frontend.r();
        // The scheduling helper is created once and reused across runs.
        if (frontend.f0 == null) {
          frontend.f0 = new I0_2(frontend, frontendService, 0);
        }
        frontend.f0.c(delayMillis);
      }
    }
    // The last step, reached only if nothing above threw.
    storage.j0.a(true);
  }

  @Override
  public final void run() {
    // The cast of owner and payload in each case must match what the constructing code passed for
    // that type.
    switch (this.type) {
      case 0: {
        // Copies the outcome of the payload future into the owner future, with the value read
        // through h_2.a.
        c_2 future = (c_2) this.owner;
        Object value;
        try {
          value = h_2.a((Future) payload);
        } catch (ExecutionException e) {
          // An ExecutionException is unwrapped to its cause. Only if the cause is null is the
          // wrapper itself used as the failure.
          Throwable cause = e.getCause();
          if (cause == null) {
            future.r(e);
            return;
          }
          future.r(cause);
          return;
        } catch (RuntimeException e) {
          future.r(e);
          return;
        } catch (Error e) {
          future.r(e);
          return;
        }
        future.c(value);
        return;
      }
      case 1:
        try {
          drainQueue();
          return;
        } catch (Error e) {
          synchronized (((C5.k_2) this.owner).w) {
            ((C5.k_2) this.owner).x = 1;
          }
          throw e;
        }
      case 2:
        try {
          // Forwards the payload's value, read through h_2.b, to the owner's completer when one is
          // set.
          d_2 future = (b_2) this.owner;
          Object value = h_2.b((q5.b_2) payload);
          X1.i completer = future.w;
          if (completer != null) {
            completer.a(value);
          }
        } catch (CancellationException e) {
          ((b_2) this.owner).cancel(false);
        } catch (ExecutionException e) {
          d_2 future = (b_2) this.owner;
          Throwable cause = e.getCause();
          X1.i completer = future.w;
          if (completer != null) {
            completer.b(cause);
          }
        } finally {
          ((b_2) this.owner).K = null;
        }
        return;
      case 3:
        ((H8.c_2) this.owner).f.unregisterNetworkCallback((H8.a_2) payload);
        return;
      case 4:
        ((H8.c_2) this.owner).e.unregisterReceiver((H8.b_2) payload);
        return;
      case 5: {
        // Handles a connection result for the API connection found by connection.y in the map; if
        // none is found, nothing happens.
        com.google.android.gms.common.b_2 result = (com.google.android.gms.common.b_2) payload;
        e0_2 connection = (e0_2) this.owner;
        com.google.android.gms.common.api.d_2 client = (com.google.android.gms.common.api.d_2) connection.x_2;
        y_2 apiConnection = (y_2) ((K4.f_2) connection.K).j.get((K4.b_2) connection.y);
        if (apiConnection != null) {
          if (result.c()) {
            // On success, w is set before branching. If client.l() is true, the stored account
            // accessor and scopes are used only when an accessor exists; otherwise g is called
            // with null and client.a().
            connection.w = true;
            if (client.l()) {
              if (connection.w) {
                L4.k_2 accountAccessor = (L4.k_2) connection.z;
                if (accountAccessor != null) {
                  client.g(accountAccessor, (Set) connection.D_3);
                }
              }
            } else {
              try {
                client.g(null, client.a());
              } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                client.c("Failed to get service from broker.");
                apiConnection.o(new com.google.android.gms.common.b_2(10), null);
              }
            }
          } else {
            apiConnection.o(result, null);
          }
        }
        return;
      }
      case 6: {
        // Delivers the notifier's value to the listener. Selector 22 calls onLocationResult and
        // any other value calls onLocationAvailability; a null listener is skipped.
        K4.k_2 listenerHolder = (K4.k_2) payload;
        K8.e_2 notifier = (K8.e_2) this.owner;
        Object listener = listenerHolder.b;
        if (listener != null) {
          switch (notifier.i) {
            case 22:
              ((Z4.g_2) listener).onLocationResult((LocationResult) notifier.w);
              break;
            default:
              ((Z4.g_2) listener).onLocationAvailability((LocationAvailability) notifier.w);
              break;
          }
        }
        return;
      }
      case 7: {
        // Handles a sign-in response. Every path ends with exactly one coordinator.g.disconnect(),
        // either after the early return or at the end.
        M_2 coordinator = (M_2) this.owner;
        g5.f_2 response = (g5.f_2) payload;
        com.google.android.gms.common.b_2 result = response.w;
        if (result.c()) {
          w_2 resolveResponse = response.x;
          D_2.g(resolveResponse);
          com.google.android.gms.common.b_2 resolveResult = resolveResponse.x;
          // Success with a failed account resolution is still a failure: it is logged with wtf,
          // passed to j, and the method returns early.
          if (!resolveResult.c()) {
            String resultText = String.valueOf(resolveResult);
            Exception e = new Exception();
            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), e);
            coordinator.h.j(resolveResult);
            coordinator.g.disconnect();
            return;
          }
          e0_2 connection = coordinator.h;
          IBinder binder = resolveResponse.w;
          L4.k_2 accountAccessor = null;
          if (binder != null) {
            int stubValue = L4.a_2.b;
            // A binder that holds a local accessor is used directly; otherwise it is wrapped in a
            // Q proxy for that interface descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof L4.k_2) {
              accountAccessor = (L4.k_2) localInterface;
            } else {
              accountAccessor = new Q(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
          }
          Set scopes = coordinator.e;
          connection.getClass();
          // The accessor and scopes are stored for later use and sent now only if w shows the
          // connection already succeeded. A null accessor or null scopes fails with result code 4.
          if (accountAccessor != null && scopes != null) {
            connection.z = accountAccessor;
            connection.D_3 = scopes;
            if (connection.w) {
              ((com.google.android.gms.common.api.d_2) connection.x_2).g(accountAccessor, scopes);
            }
          } else {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            connection.j(new com.google.android.gms.common.b_2(4));
          }
        } else {
          coordinator.h.j(result);
        }
        coordinator.g.disconnect();
        return;
      }
      case 8:
        // Does nothing unless the owner's w is true.
        if (((K4.U_2) this.owner).w) {
          com.google.android.gms.common.b_2 result = ((S_2) payload).b;
          // A nonzero code with a pending intent starts GoogleApiActivity for result with request
          // code 1; notify_manager is false.
          if (result.w != 0 && result.x != null) {
            K4.h_2 lifecycleHelper = (K4.U_2) this.owner;
            Fragment fragment = lifecycleHelper.i;
            Activity activity = lifecycleHelper.a();
            PendingIntent resolution = result.x;
            D_2.g(resolution);
            int clientId = ((S_2) payload).a;
            int activityValue = GoogleApiActivity.w;
            Intent intent = new Intent(activity, GoogleApiActivity.class);
            intent.putExtra("pending_intent", resolution);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            fragment.startActivityForResult(intent, 1);
          } else {
            K4.U_2 helper = (K4.U_2) this.owner;
            Activity activity = helper.a();
            int errorCode = result.w;
            // If an error-resolution intent exists, zag is used with request code 2. Otherwise
            // code 18 shows a dialog and registers a T_2 update callback, and any other code
            // clears x and reports the failure with its client id.
            if (helper.z.getErrorResolutionIntent(activity, errorCode, null) != null) {
              K4.U_2 resolvingHelper = (K4.U_2) this.owner;
              Activity resolvingActivity = resolvingHelper.a();
              V_2 fragmentHost = resolvingHelper.i;
              int resolvingCode = result.w;
              K4.U_2 callbackHelper = (K4.U_2) this.owner;
              resolvingHelper.z.zag(resolvingActivity, fragmentHost, resolvingCode, 2, callbackHelper);
            } else if (result.w == 18) {
              K4.U_2 dialogHelper = (K4.U_2) this.owner;
              Dialog dialog = dialogHelper.z.zab(dialogHelper.a(), dialogHelper);
              K4.U_2 updateHelper = (K4.U_2) this.owner;
              Context applicationContext = updateHelper.a().getApplicationContext();
              T_2 updateCallback = new T_2(this, dialog);
              updateHelper.z.zac(applicationContext, updateCallback);
            } else {
              K4.U_2 failedHelper = (K4.U_2) this.owner;
              int clientId = ((S_2) payload).a;
              failedHelper.x.set(null);
              failedHelper.j(result, clientId);
            }
          }
        }
        return;
      case 9: {
        // Cases 9, 11, 12, 14 and 15 share a pattern: log through B(24, n, T3.P_2.l) with a
        // different n per case, then give that same result to the listener with null or empty
        // data.
        T3.c_2 billingClient = (T3.c_2) payload;
        com.revenuecat.purchases.google.usecase.e_2 listener = (com.revenuecat.purchases.google.usecase.e_2) this.owner;
        billingClient.getClass();
        T3.i result = T3.P_2.l;
        billingClient.B(24, 9, result);
        z_2 emptyList = C_2.w;
        listener.b(result, com.google.android.gms.internal.play_billing.S_2.z);
        return;
      }
      case 10: {
        Future future = (Future) payload;
        // Acts as a timeout watchdog. A future that is done or cancelled is left alone. Otherwise
        // cancel(true) interrupts it, and then the optional owner runnable runs.
        if (!future.isDone() && !future.isCancelled()) {
          Runnable onTimeout = (Runnable) this.owner;
          future.cancel(true);
          o0_2.g("BillingClient", "Async task is taking too long, cancel it!");
          if (onTimeout != null) {
            onTimeout.run();
          }
        }
        return;
      }
      case 11: {
        T3.c_2 billingClient = (T3.c_2) payload;
        com.revenuecat.purchases.google.usecase.d_2 listener = (com.revenuecat.purchases.google.usecase.d_2) this.owner;
        billingClient.getClass();
        T3.i result = T3.P_2.l;
        billingClient.B(24, 11, result);
        listener.a(result, null);
        return;
      }
      case 12: {
        T3.c_2 billingClient = (T3.c_2) payload;
        com.revenuecat.purchases.google.usecase.c_2 listener = (com.revenuecat.purchases.google.usecase.c_2) this.owner;
        T3.i result = T3.P_2.l;
        billingClient.B(24, 7, result);
        listener.a(result, new ArrayList<>());
        return;
      }
      case 13: {
        T3.c_2 billingClient = (T3.c_2) payload;
        // Sends the owner result with a null purchase list to the purchases listener, if one is
        // set.
        T3.i result = (T3.i) this.owner;
        if ((s_2) billingClient.e.y != null) {
          ((s_2) billingClient.e.y).onPurchasesUpdated(result, null);
        } else {
          o0_2.g("BillingClient", "No valid listener is set in BroadcastManager");
        }
        return;
      }
      case 14: {
        T3.c_2 billingClient = (T3.c_2) payload;
        com.revenuecat.purchases.google.usecase.a_2 listener = (com.revenuecat.purchases.google.usecase.a_2) this.owner;
        T3.i result = T3.P_2.l;
        billingClient.B(24, 3, result);
        listener.c(result);
        return;
      }
      case 15: {
        T3.c_2 billingClient = (T3.c_2) payload;
        com.revenuecat.purchases.google.usecase.b_2 listener = (com.revenuecat.purchases.google.usecase.b_2) this.owner;
        billingClient.getClass();
        T3.i result = T3.P_2.l;
        billingClient.B(24, 13, result);
        listener.a(result, null);
        return;
      }
      case 16: {
        v0_2 handler = (v0_2) payload;
        // When k6.d_2.s() is true, this same runnable is posted again through handler.e().B.
        // Otherwise c is reset to 0 and b() runs only if c was nonzero before, so a second run
        // does nothing.
        handler.a();
        if (k6.d_2.s()) {
          handler.e().B(this);
        } else {
          o_2 delayedTask = (o_2) this.owner;
          boolean wasScheduled = delayedTask.c != 0L;
          delayedTask.c = 0L;
          if (wasScheduled) {
            delayedTask.b();
          }
        }
        return;
      }
      case 17: {
        // Sends the package name in a Bundle with transaction code 1 to the referrer service proxy
        // and recycles the reply after reading it.
        c5.e0_2 referrerConnection = (c5.e0_2) this.owner;
        String packageName = referrerConnection.i;
        n0_2 service = referrerConnection.w.w;
        m0_2 scheduler = service.Z;
        n0_2.k(scheduler);
        scheduler.r();
        Bundle request = new Bundle();
        request.putString("package_name", packageName);
        B_2 referrerService = (B_2) payload;
        try {
          V4.a_2 proxy = (com.google.android.gms.internal.measurement.z_2) referrerService;
          Parcel data = proxy.d();
          com.google.android.gms.internal.measurement.y_2.c(data, request);
          Parcel reply = proxy.I(data, 1);
          Bundle response = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply, Bundle.CREATOR);
          reply.recycle();
          if (response == null) {
            W_2 logger = service.Y;
            n0_2.k(logger);
            logger.K.b("Install Referrer Service returned a null response");
          }
        } catch (Exception e) {
          W_2 logger = service.Y;
          n0_2.k(logger);
          logger.K.c(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
        }
        m0_2 workerScheduler = service.Z;
        n0_2.k(workerScheduler);
        workerScheduler.r();
        throw new IllegalStateException("Unexpected call on client side");
      }
      case 18:
        initializeMeasurement();
        return;
      case 19: {
        // Routes the event to P when event.x.c() is null and to U otherwise. Both paths do nothing
        // when no app info is stored for event.i.
        J1_2 processor = ((t0_2) this.owner).a;
        processor.j();
        c5.e_2 event = (c5.e_2) payload;
        if (event.x.c() == null) {
          processor.getClass();
          String appId = event.i;
          D_2.g(appId);
          Q1_2 appInfo = processor.z(appId);
          if (appInfo != null) {
            processor.P(event, appInfo);
          }
        } else {
          processor.getClass();
          String appId = event.i;
          D_2.g(appId);
          Q1_2 appInfo = processor.z(appId);
          if (appInfo != null) {
            processor.U(event, appInfo);
          }
        }
        return;
      }
      case 20: {
        n0_2 service = (n0_2) ((O0_2) payload).w;
        N_2 appMetadata = service.n();
        String value = (String) this.owner;
        String previous = appMetadata.l0;
        // z() runs only when an earlier value existed and differs. The first assignment, with
        // previous null, or the same value again does not trigger it.
        boolean changed = previous != null && !previous.equals(value);
        appMetadata.l0 = value;
        if (changed) {
          service.n().z();
        }
        return;
      }
      case 21: {
        O0_2 frontend = (O0_2) payload;
        frontend.r();
        // Below API 30, the triggers are dropped without being queued.
        if (Build.VERSION.SDK_INT >= 30) {
          List triggers = (List) this.owner;
          d0_2 storage = ((n0_2) frontend.w).X;
          n0_2.i(storage);
          SparseArray timestamps = storage.x();
          for (w1 trigger : (List<w1>) triggers) {
            int key = trigger.x;
            // A trigger is skipped when the stored timestamp for its key is at least trigger.w.
            // For example, with stored 500, a trigger with w 400 is skipped and one with w 600 is
            // queued. F() runs even if nothing was added.
            if (timestamps.contains(key) && (Long) timestamps.get(key) >= trigger.w) {
              continue;
            }
            frontend.P().add(trigger);
          }
          frontend.F();
        }
        return;
      }
      case 22: {
        L_2 receiver = (L_2) payload;
        I8.m0_2 frontend = (O0_2) this.owner;
        n0_2 service = (n0_2) frontend.w;
        s1_2 sessionTracker = service.d0;
        n0_2.j(sessionTracker);
        n0_2 trackerService = (n0_2) sessionTracker.w;
        d0_2 storage = trackerService.X;
        n0_2.i(storage);
        Long sessionId;
        // Without analytics storage consent, no session id is read.
        if (!storage.y().k(y0_2.ANALYTICS_STORAGE)) {
          W_2 logger = trackerService.Y;
          n0_2.k(logger);
          logger.e0.b("Analytics storage consent denied; will not get session id");
          sessionId = null;
        } else {
          n0_2.i(storage);
          b0_2 sessionPref = storage.l0;
          trackerService.g0.getClass();
          // The stored id is used only when it is nonzero and A(now) is false; otherwise the
          // receiver gets null.
          if (!storage.A(System.currentTimeMillis()) && sessionPref.a() != 0L) {
            sessionId = sessionPref.a();
          } else {
            sessionId = null;
          }
        }
        if (sessionId != null) {
          P1_2 utils = service.e0;
          n0_2.i(utils);
          utils.S(receiver, sessionId);
        } else {
          // The null reply goes through a remote call, so a RemoteException is logged instead of
          // propagated.
          try {
            receiver.m(null);
          } catch (RemoteException e) {
            W_2 logger = service.Y;
            n0_2.k(logger);
            logger.K.c(e, "getSessionId failed with exception");
          }
        }
        return;
      }
      case 23:
        ((O0_2) this.owner).N((Boolean) payload, true);
        return;
      case 24: {
        n0_2 service = (n0_2) ((O0_2) this.owner).w;
        d0_2 storage = service.X;
        W_2 logger = service.Y;
        n0_2.i(storage);
        storage.r();
        storage.r();
        // The stored DMA settings are parsed and compared by source with the new ones.
        p_2 storedSettings = p_2.b(storage.w().getString("dma_consent_settings", null));
        p_2 newSettings = (p_2) payload;
        int source = newSettings.a;
        // When z0_2.l rejects the new source against the stored one, only the log line is written
        // and the preferences stay unchanged.
        if (z0_2.l(source, storedSettings.a)) {
          SharedPreferences.Editor edit = storage.w().edit();
          edit.putString("dma_consent_settings", newSettings.b);
          edit.apply();
          n0_2.k(logger);
          logger.h0.c(newSettings, "Setting DMA consent(FE)");
          // After a write, the service client gets an a1_2 task when D() is true. Otherwise it
          // gets an e1_2 task with fresh app info, but only when C() is true.
          if (service.r().D()) {
            i1_2 serviceClient = service.r();
            serviceClient.r();
            serviceClient.s();
            serviceClient.I(new a1_2(serviceClient, 1));
          } else {
            i1_2 serviceClient = service.r();
            serviceClient.r();
            serviceClient.s();
            if (serviceClient.C()) {
              Q1_2 appInfo = serviceClient.F(false);
              serviceClient.I(new e1_2(serviceClient, appInfo, 4));
            }
          }
        } else {
          n0_2.k(logger);
          logger.f0.c(source, "Lower precedence consent source ignored, proposed source");
        }
        return;
      }
      case 25: {
        O0_2 frontend = ((AppMeasurementDynamiteService) this.owner).a.i0;
        n0_2.j(frontend);
        z1_2 interceptor = (z1_2) payload;
        frontend.r();
        frontend.s();
        z1_2 current = frontend.z;
        // Setting the same interceptor again skips the check. Replacing a different one is checked
        // by D_2.i with current being null.
        if (interceptor != current) {
          D_2.i("EventInterceptor already set.", current == null);
        }
        frontend.z = interceptor;
        return;
      }
      case 26: {
        i1_2 serviceClient = (i1_2) this.owner;
        I_2 remoteService = serviceClient.z;
        n0_2 service = (n0_2) serviceClient.w;
        if (remoteService == null) {
          W_2 logger = service.Y;
          n0_2.k(logger);
          logger.K.b("Failed to send current screen to service");
        } else {
          try {
            W0_2 screen = (W0_2) payload;
            // A null screen sends 0 and nulls, so the remote side still receives a call with the
            // package name.
            if (screen == null) {
              remoteService.H(0L, null, null, service.i.getPackageName());
            } else {
              remoteService.H(screen.c, screen.a, screen.b, service.i.getPackageName());
            }
            // H() runs only after the remote call returns without a RemoteException.
            serviceClient.H();
          } catch (RemoteException e) {
            W_2 logger = ((n0_2) serviceClient.w).Y;
            n0_2.k(logger);
            logger.K.c(e, "Failed to send current screen to the service");
          }
        }
        return;
      }
      case 27:
        i1_2.K(((h1_2) this.owner).x, (ComponentName) payload);
        return;
      case 28: {
        i1_2 serviceClient = ((h1_2) this.owner).x;
        // The remote reference is cleared first, so calls made before reconnecting see no service.
        serviceClient.z = null;
        // With flag o1 on and error code 7777, a D.d_2 task of type 29 is scheduled after G_2.Y
        // milliseconds on a single-thread pool that is created once. Any other case calls G()
        // right away.
        if (((n0_2) serviceClient.w).K.E(null, G_2.o1) && ((com.google.android.gms.common.b_2) payload).w == 7777) {
          if (serviceClient.X == null) {
            serviceClient.X = Executors.newScheduledThreadPool(1);
          }
          serviceClient.X.schedule(new D.d_2(this, 29), ((Long) G_2.Y.a(null)).longValue(), TimeUnit.MILLISECONDS);
        } else {
          serviceClient.G();
        }
        return;
      }
      default: {
        // Logs and reports the job parameters to the job service's c().
        a0.a_2 jobCallback = (a0.a_2) payload;
        JobParameters jobParameters = (JobParameters) this.owner;
        Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
        ((n1_2) (Service) jobCallback.w).c(jobParameters);
        return;
      }
    }
  }

  @Override
  public String toString() {
    int kind = this.type;
    if (kind == 0) {
      return TaskRunnable.class.getSimpleName() + "," + String.valueOf((c_2) this.owner);
    }
    if (kind == 1) {
      Runnable runnable = (Runnable) this.payload;
      if (runnable != null) {
        return "SequentialExecutorWorker{running=" + String.valueOf(runnable) + "}";
      }
      StringBuilder builder = new StringBuilder();
      builder.append("SequentialExecutorWorker{state=");
      int state = ((C5.k_2) this.owner).x;
      String stateName;
      // State codes 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other value prints
      // "null".
      if (state == 1) {
        stateName = "IDLE";
      } else if (state == 2) {
        stateName = "QUEUING";
      } else if (state == 3) {
        stateName = "QUEUED";
      } else if (state == 4) {
        stateName = "RUNNING";
      } else {
        stateName = "null";
      }
      builder.append(stateName);
      builder.append("}");
      return builder.toString();
    }
    return super.toString();
  }

  /**
   * Tasks run one at a time on the calling thread until the owner's queue is empty. The first pass
   * under the queue lock claims the executor: it returns at once if the state is already 4, and
   * otherwise counts the run in y and sets state 4. Each task runs outside the lock. A
   * RuntimeException is logged and the loop continues; an Error propagates to run(), which sets
   * the state back to 1.
   */
  public void drainQueue() {
    boolean started = false;
    boolean interrupted = false;
    try {
      while (true) {
        ArrayDeque queue = ((C5.k_2) this.owner).w;
        synchronized (queue) {
          if (!started) {
            C5.k_2 executor = (C5.k_2) this.owner;
            // Another worker is already running the queue.
            if (executor.x == 4) {
              return;
            }
            executor.y += 1L;
            executor.x = 4;
            started = true;
          }
          // The poll and the switch to state 1 on empty share the lock with enqueuers, so a task
          // added at the same time is either taken here or sees state 1.
          this.payload = (Runnable) ((C5.k_2) this.owner).w.poll();
          if (this.payload == null) {
            ((C5.k_2) this.owner).x = 1;
            return;
          }
        }
        // Thread.interrupted() clears the flag so one task's interrupt does not leak into the
        // next; the flags are combined with OR and restored in the outer finally.
        interrupted |= Thread.interrupted();
        try {
          ((Runnable) this.payload).run();
        } catch (RuntimeException e) {
          C5.k_2.D.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
        } finally {
          this.payload = null;
        }
      }
    } finally {
      // Restore the interrupt flag cleared while running tasks.
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Takes the payload before the owner, the reverse of the four-argument form.
   */
  public TaskRunnable(int type, Object payload, Object owner) {
    this.type = type;
    this.payload = payload;
    this.owner = owner;
  }

  /**
   * Takes the owner before the payload.
   */
  public TaskRunnable(int type, Object owner, Object payload, boolean ownerFirst) {
    this.type = type;
    this.owner = owner;
    this.payload = payload;
  }

  /**
   * Always builds a type 17 install-referrer task with the referrer service as payload.
   */
  public TaskRunnable(c5.e0_2 connection, B_2 referrerService, c5.e0_2 unusedConnection) {
    this.type = 17;
    this.payload = referrerService;
    this.owner = connection;
  }

  /**
   * Builds a type 1 queue worker. The payload starts null and is filled by drainQueue only while a
   * task runs.
   */
  public TaskRunnable(C5.k_2 executor) {
    this.type = 1;
    this.owner = executor;
  }
}
