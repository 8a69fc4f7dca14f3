/*
 * Walks an app through the bridge's public API in order on a Robolectric activity, printing what
 * each callback and each SDK setting reports. The single test method `run` drives the steps: log
 * helper, an initialize before consent, consent gathering over preset IAB answers, a second
 * initialize polled until it calls back, request settings, a manager, a banner, an interstitial,
 * the privacy options form and reset, then the .NET peer registrations. Callbacks posted to the
 * main looper run only when `idle` drains it, so each load is followed by `idle`. The init
 * listener also flips `initDone`, which is what the wait loop in `run` polls.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.ADBRIDGE;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.BridgeAdManager;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.BridgeBannerAd;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.BridgeInterstitialAd;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeLogHelper;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdSizeType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAudienceType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeConsentDebugGeography;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeMediationListenerAdType;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerImplementor;

/**
 * What an app does with the bridge, step by step, on a Robolectric activity. It prints what each
 * callback reports and asserts nothing. Run it with: mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeExample {
    /**
     * Set by either init callback; `run` clears it before the second initialize and spins until a
     * callback sets it again.
     */
    private boolean initDone;

    /**
     * Heads each numbered step with a blank line and a "== " title, under which `print` indents
     * its lines by three spaces.
     */
    private static void step(String title) {
        System.out.println();
        System.out.println("== " + title);
    }

    private static void print(String line) {
        System.out.println("   " + line);
    }

    /**
     * Runs every task queued on the Robolectric main looper; load, click and init callbacks posted
     * there do not reach the listeners until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts all eight fields of a presented-ad record on one line, so banner and interstitial paid
     * events print in the same form.
     */
    private static String paid(BridgePresentedAdInfo info) {
        return "Identifier=" + info.Identifier + ", Network=" + info.Network + ", MicroUnitsValue=" + info.MicroUnitsValue
                + ", CurrencyCode=" + info.CurrencyCode + ", PriceAccuracy=" + info.PriceAccuracy
                + ", CreativeIdentifier=" + info.CreativeIdentifier + ", VersionInfo=" + info.VersionInfo
                + ", BridgeAdType=" + info.BridgeAdType;
    }

    /**
     * Both outcomes set `initDone`, so the wait loop in `run` ends on a failure as well as on a
     * success.
     */
    private final IBridgeSdkInitListener initListener = new IBridgeSdkInitListener() {
        @Override
        public void onSuccess(Map<String, String> adapterStatuses) {
            print("onSuccess: " + adapterStatuses);
            initDone = true;
        }

        @Override
        public void onFailure(String errorMessage) {
            print("onFailure: " + errorMessage);
            initDone = true;
        }
    };

    /**
     * Print-only banner listener; the view passed to each callback is ignored.
     */
    private final IBridgeBannerAdListener bannerListener = new IBridgeBannerAdListener() {
        @Override
        public void onAdClicked(ViewGroup adView) {
            print("banner onAdClicked");
        }

        @Override
        public void onAdLoaded(ViewGroup adView) {
            print("banner onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(ViewGroup adView, String error) {
            print("banner onAdLoadFailed: " + error);
        }

        @Override
        public void onAdViewPaid(ViewGroup adView, BridgePresentedAdInfo presentedAdInfo) {
            print("banner onAdViewPaid: " + paid(presentedAdInfo));
        }
    };

    /**
     * Print-only interstitial listener, registered on the manager under the Interstitial mediation
     * type in step 6.
     */
    private final IBridgeInterstitialAdListener interstitialListener = new IBridgeInterstitialAdListener() {
        @Override
        public void onClicked() {
            print("interstitial onClicked");
        }

        @Override
        public void onComplete() {
            print("interstitial onComplete");
        }

        @Override
        public void onLoad() {
            print("interstitial onLoad");
        }

        @Override
        public void onLoadFailed(String errorMessage) {
            print("interstitial onLoadFailed: " + errorMessage);
        }

        @Override
        public void onPaid(BridgePresentedAdInfo presentedAdInfo) {
            print("interstitial onPaid: " + paid(presentedAdInfo));
        }

        @Override
        public void onShowFailed(String errorMessage) {
            print("interstitial onShowFailed: " + errorMessage);
        }

        @Override
        public void onShown() {
            print("interstitial onShown");
        }
    };

    @Test
    public void run() throws InterruptedException {
        // One activity, taken through its setup lifecycle, serves as context for consent, loads,
        // forms and stored preferences in every step.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADBRIDGE bridge = ADBRIDGE.getInstance();
        // Mintegral's SDK object is read after the consent, init and settings steps to show what
        // the bridge passed into it.
        MBridgeSDK mintegral = MBridgeSDKFactory.getMBridgeSDK();

        step("1. setLogHelper");
        // Installed first, so the Info and Error lines passed to it during every later step print
        // among that step's output.
        bridge.setLogHelper(new IBridgeLogHelper() {
            @Override
            public void Info(String message) {
                print("[log info] " + message);
            }

            @Override
            public void Error(String message) {
                print("[log error] " + message);
            }
        });

        step("2. initialize before consent");
        // Nothing waits for this call's listener, so whatever it reports prints only when the main
        // looper is next idled.
        bridge.initialize(activity.getApplication(), initListener);

        step("3. gatherConsent (EEA, two test devices, answers in default SharedPreferences)");
        // With the EEA debug geography, ConsentTest expects both `canRequestAds` and
        // `isPrivacyOptionsRequired` to be true after gathering.
        bridge.setConsentDebugGeography(BridgeConsentDebugGeography.DEBUG_GEOGRAPHY_EEA);
        bridge.setTestDeviceWithIds(Arrays.asList("TEST-DEVICE-1", "TEST-DEVICE-2"));
        // 900 '0' characters with index 866 set to '1': the same string that `vendorBits(900,
        // 867)` builds, which ConsentTest pairs with a Mintegral consent status of 1.
        char[] vendors = "0".repeat(900).toCharArray();
        vendors[866] = '1';
        // Written with `commit` before `gatherConsent`, whose printed results come from these
        // keys. Purposes 1, 3 and 4 are set, and the US privacy string has Y third; ConsentTest
        // ties these to Mintegral status 1, Meta LDU and `do_not_sell` true.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", "11110000001")
                .putString("IABTCF_VendorConsents", new String(vendors))
                .putString("IABUSPrivacy_String", "1YYN")
                .commit();
        bridge.gatherConsent(activity, new IBridgeConsentGatheringCompletionListener() {
            @Override
            public void consentGatheringFailed(int errorCode, String errorMessage) {
                print("consentGatheringFailed: " + errorCode + " " + errorMessage);
            }

            @Override
            public void consentGatheringSuccess() {
                print("consentGatheringSuccess");
            }
        });
        // Read without idling; ConsentTest also asserts these right after `gatherConsent`, so its
        // effects are in place by the time it returns.
        print("canRequestAds: " + bridge.canRequestAds() + ", isPrivacyOptionsRequired: " + bridge.isPrivacyOptionsRequired());
        print("Mintegral consent status: " + mintegral.getConsentStatus());
        // For "1YYN", ConsentTest expects the options array to hold only "LDU", with country 0 and
        // state 0.
        print("Meta data processing options: " + Arrays.toString(AdSettings.getDataProcessingOptions())
                + ", country " + AdSettings.getDataProcessingOptionsCountry() + ", state " + AdSettings.getDataProcessingOptionsState());
        print("IronSource do_not_sell: " + IronSource.getMetaData("do_not_sell"));

        step("4. initialize (the Mintegral adapter reports READY)");
        // Set before this initialize, so the status map printed by `onSuccess` reports the
        // Mintegral adapter as READY. BridgeTestSupport sets it to NOT_READY for each test.
        MobileAds.putAdapterStatus("com.google.ads.mediation.mintegral.MintegralMediationAdapter",
                new AdapterStatus(AdapterStatus.State.READY, "Ready"));
        // Cleared so that the loop below waits for this call's callback.
        initDone = false;
        bridge.initialize(activity.getApplication(), initListener);
        // Each round drains the looper and sleeps 5 ms while initialize works on its own thread.
        // Unlike `awaitEvents` in BridgeTestSupport, this loop has no deadline.
        while (!initDone) {
            idle();
            Thread.sleep(5);
        }
        print("getIsInitSuccess: " + bridge.getIsInitSuccess() + ", Mintegral do-not-track: " + mintegral.getDoNotTrackStatus());

        step("5. request settings and the ad inspector");
        // The audience and mute choices are applied by `setSettingsBeforeInit`. The Mobile Ads,
        // IronSource and Mintegral values printed below show how they were passed on.
        bridge.setTaggedAudience(BridgeAudienceType.CHILDREN);
        bridge.setMuteAd(true);
        bridge.setSettingsBeforeInit();
        bridge.showAdInspector(activity);
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        print("Mobile Ads: test devices " + configuration.getTestDeviceIds()
                + ", child-directed tag " + configuration.getTagForChildDirectedTreatment()
                + ", under-age tag " + configuration.getTagForUnderAgeOfConsent() + ", muted " + MobileAds.isAppMuted());
        print("IronSource: is_child_directed " + IronSource.getMetaData("is_child_directed")
                + ", is_deviceid_optout " + IronSource.getMetaData("is_deviceid_optout")
                + ", Google_Family_Self_Certified_SDKS " + IronSource.getMetaData("Google_Family_Self_Certified_SDKS"));
        print("Mintegral play video mute: " + mintegral.getPlayVideoMute(287));

        step("6. buildManager");
        // The manager holds ad types, unit ids, targeting and listeners. BannerAdTest shows a
        // banner takes the unit id when it is built, so configure the manager before creating ads.
        BridgeAdManager manager = bridge.buildManager();
        // Both types are listed; BannerAdTest shows that a manager without Banner gives a banner
        // whose `getBannerView` is null.
        manager.setBridgeAdTypes(Arrays.asList(BridgeAdType.Banner, BridgeAdType.Interstitial));
        manager.setBannerAdUnitId("example-banner-unit");
        manager.setInterstitialAdUnitId("example-interstitial-unit");
        manager.setKeywords(new HashSet<>(Arrays.asList("fantasy", "fiction")));
        manager.setContentUrl("https://example.com/fiction/1");
        manager.setNeighboringContentUrls(Arrays.asList("https://example.com/fiction/2", "https://example.com/fiction/3"));
        manager.setBannerAdViewListener(bannerListener);
        manager.setOtherAdListener(BridgeMediationListenerAdType.Interstitial, interstitialListener);

        step("7. banner: load, click, Pause, Resume, Remove");
        // Built only after the manager is complete; changing the manager's banner unit id
        // afterwards would not reach this banner.
        BridgeBannerAd banner = new BridgeBannerAd(activity, manager);
        // A size is needed before loading; the unsized banner below gets `onAdLoadFailed` with
        // "The ad size must be set before loadAd."
        banner.setSize(BridgeAdSizeType.BANNER);
        banner.setGravity(Gravity.BOTTOM);
        // The banner view is made the content view so the click below lands on the view the
        // listener reports.
        activity.setContentView(banner.getBannerView());
        banner.LoadNextAd();
        // Idling delivers `onAdLoaded` and then `onAdViewPaid`, the order BannerAdTest asserts.
        idle();
        banner.getBannerView().performClick();
        // BannerAdTest shows that a paid event reached while paused is held, then delivered
        // synchronously by `Resume`.
        banner.Pause();
        banner.Resume();
        banner.Remove();
        // After `Remove`, `getBannerView` returns null, which this line prints.
        print("getBannerView after Remove: " + banner.getBannerView());
        print("a second banner, with no size set:");
        BridgeBannerAd unsized = new BridgeBannerAd(activity, manager);
        unsized.LoadNextAd();
        idle();

        step("8. interstitial: load, show");
        BridgeInterstitialAd interstitial = new BridgeInterstitialAd(manager);
        // `load` queues the request; `idle` delivers `onLoad` before `show` is called.
        interstitial.load(activity);
        idle();
        interstitial.show(activity);
        // Has the type and the listener but no interstitial unit id.
        BridgeAdManager noInterstitialUnit = bridge.buildManager();
        noInterstitialUnit.setBridgeAdTypes(List.of(BridgeAdType.Interstitial));
        noInterstitialUnit.setOtherAdListener(BridgeMediationListenerAdType.Interstitial, interstitialListener);
        print("a manager with no interstitial ad unit id (no callback follows: nothing is requested):");
        new BridgeInterstitialAd(noInterstitialUnit).load(activity);
        idle();

        step("9. showPrivacyOptionsForm, resetConsent");
        // A lambda works because the dismissal listener has one method. ConsentTest expects code
        // -1 with a null message in the EEA, and code 3 outside it.
        bridge.showPrivacyOptionsForm(activity, (errorCode, errorMessage) ->
                print("onConsentFormDismissed: " + errorCode + " " + errorMessage));
        // ConsentTest expects both `canRequestAds` and `isPrivacyOptionsRequired` to be false
        // after a reset.
        bridge.resetConsent(activity);
        print("canRequestAds after resetConsent: " + bridge.canRequestAds());

        step("10. the .NET bindings' Implementors");
        bridge.setLogHelper(null);
        // One Implementor per listener interface: the Java peers the .NET bindings use for the
        // five listener types.
        Object[] peers = {new IBridgeBannerAdListenerImplementor(), new IBridgeConsentFormDismissedListenerImplementor(),
                new IBridgeConsentGatheringCompletionListenerImplementor(), new IBridgeInterstitialAdListenerImplementor(),
                new IBridgeSdkInitListenerImplementor()};
        for (Object peer : peers) {
            // ImplementorsTest expects both lookups to return
            // "Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners." plus the simple name plus ",
            // AdBridge.Android.Bindings".
            print(peer.getClass().getSimpleName() + ": registered as " + Runtime.getRegisteredManagedType(peer.getClass())
                    + ", activated as " + TypeManager.getActivatedType(peer));
            // The registration is a newline-separated list equal to the class's `__md_methods`.
            // Only the text before each line's first ':' prints, so every line must contain ':',
            // or `substring(0, -1)` throws.
            for (String method : Runtime.getRegisteredMethods(peer.getClass()).split("\n")) {
                print("    " + method.substring(0, method.indexOf(':')));
            }
        }
    }
}
