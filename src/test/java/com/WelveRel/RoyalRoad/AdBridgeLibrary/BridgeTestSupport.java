/*
 * Shared fixture for the Robolectric tests. Before each test it replaces the bridge singleton,
 * resets consent and marks two mediation adapters not ready. It offers helpers to store consent
 * answers, build managers wired to one Recorder, and wait for `initialize`, which calls back from
 * its own thread through the main looper. Recorder implements every bridge listener and the log
 * helper, turning each callback into a string in one ordered list, so a test checks a whole
 * sequence with a single `assertEquals`.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeLogHelper;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeConsentDebugGeography;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeMediationListenerAdType;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each test starts with a new ADBRIDGE, consent in its unknown state and the mediation adapters
 * not ready: the singletons otherwise outlive a test.
 */
abstract class BridgeTestSupport {
    /**
     * Adapter class names used as keys in the adapter status map that `MobileAds.putAdapterStatus`
     * fills.
     */
    static final String MINTEGRAL_ADAPTER = "com.google.ads.mediation.mintegral.MintegralMediationAdapter";
    static final String IRONSOURCE_ADAPTER = "com.google.ads.mediation.ironsource.IronSourceMediationAdapter";

    Activity activity;
    ADBRIDGE bridge;
    /**
     * One Recorder per test instance. It serves as consent, init, banner and interstitial listener
     * alike, so events from all of them interleave in call order.
     */
    final Recorder recorder = new Recorder();

    @Before
    public void newBridge() throws Exception {
        // Reflection clears the private static `instance` so that `getInstance` builds a new
        // bridge; this depends on the field keeping that name.
        Field instance = ADBRIDGE.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        bridge = ADBRIDGE.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the UMP consent information held for this activity, so `canRequestAds` starts
        // false in every test.
        UserMessagingPlatform.getConsentInformation(activity).reset();
        // Both adapters start NOT_READY; a test that needs READY must put its own status before
        // calling initialize.
        MobileAds.putAdapterStatus(MINTEGRAL_ADAPTER, new AdapterStatus(AdapterStatus.State.NOT_READY, "Not set up"));
        MobileAds.putAdapterStatus(IRONSOURCE_ADAPTER, new AdapterStatus(AdapterStatus.State.NOT_READY, "Not set up"));
    }

    /**
     * Stores what the consent form would have left: gdprApplies, purpose and vendor consents and
     * the US privacy string.
     */
    void consentAnswers(int gdprApplies, String purposes, String vendors, String usPrivacy) {
        // `commit` writes synchronously, so the answers are stored before the `gatherConsent` call
        // that reads them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", gdprApplies)
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABUSPrivacy_String", usPrivacy)
                .commit();
    }

    /** A vendor consent string of the given length, with only the bit for the given id set. */
    static String vendorBits(int length, int id) {
        // Ids are 1-based: `vendorBits(900, 867)` sets index 866. An id above the length leaves
        // all zeros, and an id below 1 makes `setCharAt` throw.
        StringBuilder bits = new StringBuilder("0".repeat(length));
        if (id <= length) bits.setCharAt(id - 1, '1');
        return bits.toString();
    }

    /**
     * The debug geography is set before each gathering, since consent is requested again each
     * time.
     */
    void gatherConsent(int geography) {
        bridge.setConsentDebugGeography(geography);
        bridge.gatherConsent(activity, recorder);
    }

    void gatherConsentInEea() {
        gatherConsent(BridgeConsentDebugGeography.DEBUG_GEOGRAPHY_EEA);
    }

    /** Runs initialize and waits until its listener heard back. */
    void initialize(Recorder listener) {
        // Counting from the current size lets this wait for exactly one new event, even when
        // consent events are already recorded.
        int before = listener.events.size();
        bridge.initialize(activity.getApplication(), listener);
        awaitEvents(listener, before + 1);
    }

    /** Idles the main looper, where initialize calls back from its own thread, until the count is reached. */
    static void awaitEvents(Recorder listener, int count) {
        // Gives up after 10 seconds. Each round drains the looper, then sleeps 5 ms so the init
        // thread can post its callback.
        long deadline = System.currentTimeMillis() + 10_000;
        while (listener.events.size() < count) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("initialize never called back");
            idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than leaving the wait loop silently.
                throw new AssertionError(e);
            }
        }
    }

    static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null unit ids are passed through unchanged; BannerAdTest uses null to check that no banner
     * view is made.
     */
    BridgeAdManager manager(List<BridgeAdType> types, String bannerAdUnitId, String interstitialAdUnitId) {
        BridgeAdManager manager = bridge.buildManager();
        manager.setBridgeAdTypes(types);
        manager.setBannerAdUnitId(bannerAdUnitId);
        manager.setInterstitialAdUnitId(interstitialAdUnitId);
        manager.setBannerAdViewListener(recorder);
        manager.setOtherAdListener(BridgeMediationListenerAdType.Interstitial, recorder);
        return manager;
    }

    /** Writes down every callback that the bridge makes, in order. */
    static class Recorder implements IBridgeConsentGatheringCompletionListener, IBridgeConsentFormDismissedListener,
            IBridgeSdkInitListener, IBridgeLogHelper, IBridgeBannerAdListener, IBridgeInterstitialAdListener {
        final List<String> events = new ArrayList<>();
        /**
         * Log lines go to their own list so they never change the event sequences the tests
         * compare.
         */
        final List<String> logLines = new ArrayList<>();
        /**
         * These hold only the most recent value; each matching callback overwrites them.
         */
        Map<String, String> initResult;
        BridgePresentedAdInfo paidInfo;
        ViewGroup eventView;

        /**
         * Events are the callback name followed by its arguments, with a null message printed as
         * "null", e.g. "onConsentFormDismissed -1 null".
         */
        @Override public void consentGatheringFailed(int errorCode, String errorMessage) { events.add("consentGatheringFailed " + errorCode + " " + errorMessage); }
        @Override public void consentGatheringSuccess() { events.add("consentGatheringSuccess"); }
        @Override public void onConsentFormDismissed(int errorCode, String errorMessage) { events.add("onConsentFormDismissed " + errorCode + " " + errorMessage); }
        @Override public void onSuccess(Map<String, String> adapterStatuses) { initResult = adapterStatuses; events.add("onSuccess"); }
        @Override public void onFailure(String errorMessage) { events.add("onFailure " + errorMessage); }
        @Override public void Info(String message) { logLines.add("Info " + message); }
        @Override public void Error(String message) { logLines.add("Error " + message); }
        @Override public void onAdClicked(ViewGroup adView) { eventView = adView; events.add("onAdClicked"); }
        @Override public void onAdLoaded(ViewGroup adView) { eventView = adView; events.add("onAdLoaded"); }
        @Override public void onAdLoadFailed(ViewGroup adView, String error) { eventView = adView; events.add("onAdLoadFailed " + error); }
        @Override public void onAdViewPaid(ViewGroup adView, BridgePresentedAdInfo info) { eventView = adView; paidInfo = info; events.add("onAdViewPaid"); }
        @Override public void onClicked() { events.add("onClicked"); }
        @Override public void onComplete() { events.add("onComplete"); }
        @Override public void onLoad() { events.add("onLoad"); }
        @Override public void onLoadFailed(String errorMessage) { events.add("onLoadFailed " + errorMessage); }
        @Override public void onPaid(BridgePresentedAdInfo info) { paidInfo = info; events.add("onPaid"); }
        @Override public void onShowFailed(String errorMessage) { events.add("onShowFailed " + errorMessage); }
        @Override public void onShown() { events.add("onShown"); }
    }
}
