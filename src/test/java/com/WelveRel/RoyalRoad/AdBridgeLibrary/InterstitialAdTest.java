/*
 * Robolectric tests of BridgeInterstitialAd: loading after consent, showing, the paid-event
 * details it reports, which loads are skipped, and how load and show failures reach the recorder.
 * The held InterstitialAd is read by reflection from the private bridgeInterstitialAdListener
 * field, so tests can fire its callback or show it directly. Renaming that field or its
 * interstitialAd member breaks these tests.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends BridgeTestSupport {

    /**
     * Runs the main looper before returning, so the load callback has already arrived.
     */
    private BridgeInterstitialAd loadedInterstitial() {
        gatherConsentInEea();
        BridgeInterstitialAd interstitial = new BridgeInterstitialAd(manager(List.of(BridgeAdType.Interstitial), null, "interstitial-unit"));
        interstitial.load(activity);
        idleMainLooper();
        return interstitial;
    }

    private static InterstitialAd heldAd(BridgeInterstitialAd interstitial) throws Exception {
        Field listener = BridgeInterstitialAd.class.getDeclaredField("bridgeInterstitialAdListener");
        listener.setAccessible(true);
        return ((InternalBridgeInterstitialAdListener) listener.get(interstitial)).interstitialAd;
    }

    @Test
    public void interstitialLoadsShowsAndReportsItsEvents() throws Exception {
        BridgeInterstitialAd interstitial = loadedInterstitial();
        InterstitialAd ad = heldAd(interstitial);
        interstitial.show(activity);
        // The second show adds no events, so exactly one onShown, onPaid and onComplete appear.
        interstitial.show(activity);

        assertEquals(List.of("consentGatheringSuccess", "onLoad", "onShown", "onPaid", "onComplete"), recorder.events);
        BridgePresentedAdInfo info = recorder.paidInfo;
        // Identifier joins the adapter's source id and instance id with a colon. Network is the ad
        // source name, and the creative id is the response id.
        assertEquals(ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceId() + ":"
                + ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceId(), info.Identifier);
        assertEquals("Stand-in Network", info.Network);
        assertEquals(1000, info.MicroUnitsValue);
        assertEquals("USD", info.CurrencyCode);
        assertEquals(BridgeAdType.Interstitial, info.BridgeAdType);
        assertEquals(ad.getResponseInfo().getResponseId(), info.CreativeIdentifier);
    }

    @Test
    public void loadRequestsNothingWhileALoadRunsOrAnAdIsHeldOrTheManagerLacksIt() {
        gatherConsentInEea();
        BridgeInterstitialAd interstitial = new BridgeInterstitialAd(manager(List.of(BridgeAdType.Interstitial), null, "interstitial-unit"));
        // This second load, made while the first is pending, requests nothing. So do the third
        // load while an ad is held and the managers with a null unit id or no Interstitial type,
        // which leaves one onLoad.
        interstitial.load(activity);
        interstitial.load(activity);
        idleMainLooper();
        interstitial.load(activity);
        idleMainLooper();
        new BridgeInterstitialAd(manager(List.of(BridgeAdType.Interstitial), null, null)).load(activity);
        new BridgeInterstitialAd(manager(List.of(BridgeAdType.Banner), null, "interstitial-unit")).load(activity);
        idleMainLooper();

        assertEquals(List.of("consentGatheringSuccess", "onLoad"), recorder.events);
    }

    @Test
    public void failedLoadIsReportedAndLetsTheNextLoadRun() {
        gatherConsentInEea();
        // An empty unit id fails the load; the repeated failure shows a failed load does not block
        // the next one.
        BridgeInterstitialAd interstitial = new BridgeInterstitialAd(manager(List.of(BridgeAdType.Interstitial), null, ""));
        interstitial.load(activity);
        idleMainLooper();
        interstitial.load(activity);
        idleMainLooper();

        assertEquals(List.of("consentGatheringSuccess", "onLoadFailed The ad unit id must not be empty.",
                "onLoadFailed The ad unit id must not be empty."), recorder.events);
    }

    @Test
    public void clicksAndShowFailuresComeThroughTheFullScreenCallback() throws Exception {
        BridgeInterstitialAd interstitial = loadedInterstitial();
        InterstitialAd ad = heldAd(interstitial);
        // The click is fired through the ad's own callback, not through the bridge.
        ad.getFullScreenContentCallback().onAdClicked();
        interstitial.show(activity);
        // Showing the already shown ad directly reports onShowFailed, and after this the listener
        // no longer holds the ad.
        ad.show(activity);

        assertEquals(List.of("consentGatheringSuccess", "onLoad", "onClicked", "onShown", "onPaid", "onComplete",
                "onShowFailed The ad has already been shown."), recorder.events);
        assertNull(heldAd(interstitial));
    }
}
