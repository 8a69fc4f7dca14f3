/*
 * Checks `BridgeBannerAd` against the manager's settings, consent and ad size, recording every
 * callback in BridgeTestSupport's shared Recorder. Most tests gather EEA consent first, build a
 * manager, create the banner, load, and idle the main looper so the queued callbacks reach the
 * recorder. Each test then compares the ordered event list. Because consent reports to the same
 * recorder, most expected lists begin with consentGatheringSuccess.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdSizeType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends BridgeTestSupport {

    /**
     * Shows that the unit id is copied when the banner is built: the later change to
     * "changed-later" does not reach the AdView.
     */
    @Test
    public void managerSettingsMakeTheBanner() {
        BridgeAdManager manager = bridge.buildManager();
        manager.setBridgeAdTypes(List.of(BridgeAdType.Banner));
        manager.setBannerAdUnitId("banner-unit");
        manager.setKeywords(Set.of("fantasy"));
        manager.setContentUrl("https://example.com/story");
        manager.setNeighboringContentUrls(List.of("https://example.com/next"));
        manager.setBannerAdViewListener(recorder);
        gatherConsentInEea();

        BridgeBannerAd banner = new BridgeBannerAd(activity, manager);
        manager.setBannerAdUnitId("changed-later");
        banner.setSize(BridgeAdSizeType.BANNER);
        banner.LoadNextAd();
        idleMainLooper();

        AdView view = (AdView) banner.getBannerView();
        assertEquals("banner-unit", view.getAdUnitId());
        assertEquals(List.of("consentGatheringSuccess", "onAdLoaded"), recorder.events);
    }

    /**
     * A loaded LEADERBOARD banner reports loaded, paid and clicked in that order, each time
     * passing the banner view itself.
     */
    @Test
    public void bannerLoadsAndReportsPaidAndClickEvents() {
        gatherConsentInEea();
        BridgeBannerAd banner = new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Banner), "banner-unit", null));
        banner.setSize(BridgeAdSizeType.LEADERBOARD);
        banner.setGravity(Gravity.BOTTOM);
        ViewGroup view = banner.getBannerView();
        activity.setContentView(view);
        banner.LoadNextAd();
        idleMainLooper();
        view.performClick();

        assertEquals(List.of("consentGatheringSuccess", "onAdLoaded", "onAdViewPaid", "onAdClicked"), recorder.events);
        assertSame(view, recorder.eventView);
        assertEquals(AdSize.LEADERBOARD, ((AdView) view).getAdSize());
        ResponseInfo response = ((AdView) view).getResponseInfo();
        AdapterResponseInfo adapter = response.getLoadedAdapterResponseInfo();
        BridgePresentedAdInfo info = recorder.paidInfo;
        // The identifier joins the loaded adapter's ad source id and instance id with ':';
        // CreativeIdentifier is the response id.
        assertEquals(adapter.getAdSourceId() + ":" + adapter.getAdSourceInstanceId(), info.Identifier);
        assertEquals("Stand-in Network", info.Network);
        // The paid value is in micro units of the currency code, so 1000 is a thousandth of one
        // USD.
        assertEquals(1000, info.MicroUnitsValue);
        assertEquals("USD", info.CurrencyCode);
        assertEquals(BridgeAdType.Banner, info.BridgeAdType);
        assertEquals(response.getResponseId(), info.CreativeIdentifier);

        banner.Remove();
        assertNull(banner.getBannerView());
    }

    /**
     * With `Pause` called before loading, `onAdLoaded` arrives on idle but `onAdViewPaid` waits
     * for `Resume`, which delivers it without another idle.
     */
    @Test
    public void pausedBannerHoldsItsImpressionUntilResumed() {
        gatherConsentInEea();
        BridgeBannerAd banner = new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Banner), "banner-unit", null));
        banner.setSize(BridgeAdSizeType.MEDIUM_RECTANGLE);
        activity.setContentView(banner.getBannerView());
        banner.Pause();
        banner.LoadNextAd();
        idleMainLooper();
        assertEquals(List.of("consentGatheringSuccess", "onAdLoaded"), recorder.events);

        banner.Resume();
        // No idle precedes this check: the held paid event is delivered inside `Resume`.
        assertEquals(List.of("consentGatheringSuccess", "onAdLoaded", "onAdViewPaid"), recorder.events);
    }

    /**
     * Without the Banner type or with a null unit id, no view is made. Without consent, a view
     * exists and takes its size, but loading produces no callback.
     */
    @Test
    public void bannerNeedsTheBannerTypeAnAdUnitIdAndConsent() {
        assertNull(new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Interstitial), "banner-unit", null)).getBannerView());
        assertNull(new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Banner), null, null)).getBannerView());

        BridgeBannerAd banner = new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Banner), "banner-unit", null));
        banner.setSize(BridgeAdSizeType.SMART_BANNER);
        banner.LoadNextAd();
        idleMainLooper();
        assertTrue(recorder.events.isEmpty());
        assertEquals(AdSize.SMART_BANNER, ((AdView) banner.getBannerView()).getAdSize());
    }

    /**
     * Skipping `setSize` makes the load fail with the SDK's message; the failing view is still
     * passed to the listener.
     */
    @Test
    public void bannerWithoutASizeFailsToLoad() {
        gatherConsentInEea();
        BridgeBannerAd banner = new BridgeBannerAd(activity, manager(List.of(BridgeAdType.Banner), "banner-unit", null));
        banner.LoadNextAd();
        idleMainLooper();

        assertEquals(List.of("consentGatheringSuccess", "onAdLoadFailed The ad size must be set before loadAd."), recorder.events);
        assertNotNull(recorder.eventView);
    }
}
