/*
 * Robolectric tests of the bridge's setup: initialization that waits for consent and reports
 * adapter statuses, the child-directed and mute settings written into MobileAds, IronSource and
 * Mintegral, the log helper and the ad inspector. The tests drive the bridge, activity and
 * recorder from BridgeTestSupport. They then check the events and log lines the recorder collected
 * and the state left in those SDK objects. Adapter statuses are put into MobileAds before
 * initializing, and consent is gathered first wherever initialization has to succeed.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAudienceType;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitializationTest extends BridgeTestSupport {

    @Test
    public void initializeReportsTheAdapterStatusesAndTellsMintegralNotToTrack() {
        // Mintegral's do-not-track is forced to false first, so the TRUE asserted at the end can
        // only come from initialize acting on these consent answers.
        consentAnswers(0, "", "", "1YYN");
        MobileAds.putAdapterStatus(MINTEGRAL_ADAPTER, new AdapterStatus(AdapterStatus.State.READY, "Ready"));
        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(activity, false);
        gatherConsentInEea();
        assertFalse(bridge.getIsInitSuccess());

        initialize(recorder);

        assertEquals(List.of("consentGatheringSuccess", "onSuccess"), recorder.events);
        // Statuses are keyed by adapter class name; a READY adapter gives just the state name,
        // while any other state gets its description after a colon, as in NOT_READY: Not set up.
        assertEquals("READY", recorder.initResult.get("com.google.android.gms.ads.MobileAds"));
        assertEquals("READY", recorder.initResult.get(MINTEGRAL_ADAPTER));
        assertEquals("NOT_READY: Not set up", recorder.initResult.get(IRONSOURCE_ADAPTER));
        assertTrue(bridge.getIsInitSuccess());
        assertEquals(Boolean.TRUE, MBridgeSDKFactory.getMBridgeSDK().getDoNotTrackStatus());
    }

    @Test
    public void initializeWaitsForConsentAndRunsOneAtATime() {
        // Without gathered consent, initialize fails at once through the listener, before the
        // looper runs.
        bridge.initialize(activity.getApplication(), recorder);
        assertEquals(List.of("onFailure Cannot initialize sdk. Consent pending."), recorder.events);

        gatherConsentInEea();
        Recorder second = new Recorder();
        bridge.setLogHelper(second);
        // Both calls are made before the main looper runs. The assertions below expect exactly one
        // onSuccess for each listener, and the second log helper must note that MobileAds
        // initialization was already called.
        bridge.initialize(activity.getApplication(), recorder);
        bridge.initialize(activity.getApplication(), second);
        awaitEvents(recorder, 3);
        initialize(second);

        assertEquals(List.of("onFailure Cannot initialize sdk. Consent pending.", "consentGatheringSuccess", "onSuccess"),
                recorder.events);
        assertEquals(List.of("onSuccess"), second.events);
        assertTrue(second.logLines.contains("Info ADBRIDGELog: isMobileAdsInitCalled already called."));
    }

    @Test
    public void requestSettingsReachMobileAdsAndIronSource() {
        bridge.setTestDeviceWithIds(Arrays.asList("device-a", "device-b"));
        bridge.setTaggedAudience(BridgeAudienceType.CHILDREN);
        bridge.setMuteAd(true);
        bridge.setSettingsBeforeInit();

        // CHILDREN shows up as tag 1 for both child-directed treatment and under age of consent,
        // and as "true" for the three IronSource keys.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(Arrays.asList("device-a", "device-b"), configuration.getTestDeviceIds());
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        assertEquals(1, configuration.getTagForUnderAgeOfConsent());
        assertEquals("true", IronSource.getMetaData("is_child_directed"));
        assertEquals("true", IronSource.getMetaData("is_deviceid_optout"));
        assertEquals("true", IronSource.getMetaData("Google_Family_Self_Certified_SDKS"));
        assertTrue(MobileAds.isAppMuted());
    }

    @Test
    public void onlyChildrenAreTaggedAndUndefinedStaysUnspecified() {
        // Each case pairs an audience with its expected tag: NOT_CHILDREN gives 0, and UNDEFINED
        // gives -1, the Builder's unspecified default. setTaggedAudience alone updates the
        // configuration, and both cases leave the IronSource flags false.
        Object[][] cases = {{BridgeAudienceType.NOT_CHILDREN, 0}, {BridgeAudienceType.UNDEFINED, -1}};
        for (Object[] c : cases) {
            bridge.setTaggedAudience((BridgeAudienceType) c[0]);
            RequestConfiguration configuration = MobileAds.getRequestConfiguration();
            assertEquals(c[1], configuration.getTagForChildDirectedTreatment());
            assertEquals(c[1], configuration.getTagForUnderAgeOfConsent());
            assertEquals("false", IronSource.getMetaData("is_child_directed"));
            assertEquals("false", IronSource.getMetaData("is_deviceid_optout"));
        }
    }

    @Test
    public void mintegralIsMutedOnlyOnceItsAdapterReportedReady() {
        MBridgeSDK mintegral = MBridgeSDKFactory.getMBridgeSDK();
        MobileAds.putAdapterStatus(MINTEGRAL_ADAPTER, new AdapterStatus(AdapterStatus.State.READY, "Ready"));
        // This value is read before any bridge call, to show that muting before initialization
        // leaves Mintegral untouched even with its adapter READY.
        Integer untouched = mintegral.getPlayVideoMute(287);
        bridge.setMuteAd(true);
        bridge.setMuteAd(false);
        assertEquals(untouched, mintegral.getPlayVideoMute(287));
        assertFalse(MobileAds.isAppMuted());

        gatherConsentInEea();
        initialize(recorder);
        // Once initialized with Mintegral READY, muting writes 1 and unmuting writes 2 under the
        // same key.
        bridge.setMuteAd(true);
        assertEquals(Integer.valueOf(1), mintegral.getPlayVideoMute(287));
        bridge.setMuteAd(false);
        assertEquals(Integer.valueOf(2), mintegral.getPlayVideoMute(287));
    }

    @Test
    public void logHelperGetsInfoAndErrorLinesUntilItIsCleared() {
        bridge.setLogHelper(recorder);
        bridge.setSettingsBeforeInit();
        BridgeAdManager manager = bridge.buildManager();
        manager.setBannerAdUnitId("banner-unit");
        // With null ad types on this manager, the test expects an Error line somewhere in the log
        // and the banner constructor's end as the last line.
        manager.setBridgeAdTypes(null);
        new BridgeBannerAd(activity, manager);
        // With the helper cleared, the second setSettingsBeforeInit logs nothing to the recorder,
        // so the constructor line stays last.
        bridge.setLogHelper(null);
        bridge.setSettingsBeforeInit();

        assertEquals(List.of("Info ADBRIDGELog: Start: setSettingsBeforeInit", "Info ADBRIDGELog: End: setSettingsBeforeInit"),
                recorder.logLines.subList(0, 2));
        assertTrue(recorder.logLines.stream().anyMatch(line -> line.startsWith("Error ADBRIDGELog: ")));
        assertEquals("Info ADBRIDGELog: End BridgeBannerAd.constructor", recorder.logLines.get(recorder.logLines.size() - 1));
    }

    @Test
    public void adInspectorOpensOnlyOnATestDevice() {
        bridge.setLogHelper(recorder);
        // With an empty test device list the inspector closes with an error and logs failed; with
        // one id it succeeds, and the failure must be logged first.
        bridge.setTestDeviceWithIds(Collections.emptyList());
        bridge.showAdInspector(activity);
        bridge.setTestDeviceWithIds(List.of("device-a"));
        bridge.showAdInspector(activity);

        assertTrue(recorder.logLines.contains("Info ADBRIDGELog: ShowAdInspector failed"));
        assertTrue(recorder.logLines.indexOf("Info ADBRIDGELog: ShowAdInspector failed")
                < recorder.logLines.indexOf("Info ADBRIDGELog: ShowAdInspector success"));
    }
}
