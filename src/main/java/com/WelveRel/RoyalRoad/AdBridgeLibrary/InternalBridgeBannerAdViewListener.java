/*
 * Relays a banner AdView's AdMob callbacks to the publisher's IBridgeBannerAdListener and passes
 * the view along with each event. Clicks, load failures and successful loads are forwarded
 * directly, while close, impression and open are only traced in the log. Paid events become a
 * BridgePresentedAdInfo, built from the AdValue and the view's response info and tagged as a
 * Banner. Each forwarding callback catches exceptions, so a failure in the publisher's listener is
 * logged instead of escaping into the SDK callback.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A class that handles events from users interacting with an AdMob Banner Ad {@link AdView}
 */
class InternalBridgeBannerAdViewListener extends AdListener implements OnPaidEventListener {

    /// Reference to the {@link IBridgeBannerAdListener} provided by the publisher.
    @Nullable
    private IBridgeBannerAdListener adListener;

    /// Reference to the current Banner Ad View.
    @Nullable
    private AdView adView;

    /**
     * A null listener means events are only logged. A null view is still passed to the click, load
     * and failure callbacks, but it ends onPaidEvent before any info is built.
     */
    public InternalBridgeBannerAdViewListener(@Nullable IBridgeBannerAdListener adListener, @Nullable AdView adView) {
        logInfo("Start InternalBridgeBannerAdViewListener.constructor");
        try
        {
            this.adListener = adListener;
            this.adView = adView;
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.constructor", ex);
            logError(errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.constructor: " + ex);
        }
        logInfo("End InternalBridgeBannerAdViewListener.constructor");
    }

    /**
     * Called when a click is recorded for an ad.
     */
    @Override
    public void onAdClicked() {
        logInfo("Start InternalBridgeBannerAdViewListener.onAdClicked");
        try
        {
            if (adListener != null) {
                // The publisher receives the view the click came from, so a single listener can
                // tell several banners apart.
                adListener.onAdClicked(adView);
            }
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdClicked", ex);
            logError(errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdClicked: " + ex);
        }
        logInfo("End InternalBridgeBannerAdViewListener.onAdClicked");
    }

    /**
     * Called when the ad is closed.
     */
    @Override
    public void onAdClosed() {
        // Close is not forwarded to the publisher; only the start and end trace lines run.
        logInfo("Start InternalBridgeBannerAdViewListener.onAdClosed");
        logInfo("End InternalBridgeBannerAdViewListener.onAdClosed");
    }

    /**
     * Called when an ad fails to load.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        logInfo("Start InternalBridgeBannerAdViewListener.onAdFailedToLoad");
        try
        {
            if (adListener != null) {
                // Only the message text reaches the publisher; the error code and response info
                // carried by LoadAdError are not passed on.
                adListener.onAdLoadFailed(adView, error.getMessage());
            }
            // This debug line runs even when no publisher listener is set.
            Log.d(ADBRIDGE.Tag, "BannerAdViewListener.onAdFailedToLoad: " + error.getMessage());
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdFailedToLoad", ex);
            logError(errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdFailedToLoad: " + ex);
        }
        logInfo("End InternalBridgeBannerAdViewListener.onAdFailedToLoad");
    }

    /**
     * Called when an ad impression is recorded for an ad.
     */
    @Override
    public void onAdImpression() {
        // Impressions are not forwarded; the only revenue signal the publisher gets comes through
        // onPaidEvent.
        logInfo("Start InternalBridgeBannerAdViewListener.onAdImpression");
        logInfo("End InternalBridgeBannerAdViewListener.onAdImpression");
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        logInfo("Start InternalBridgeBannerAdViewListener.onAdLoaded");
        try
        {
            if (adListener != null) {
                adListener.onAdLoaded(adView);
            }
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdLoaded", ex);
            logError(errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onAdLoaded: " + ex);
        }
        logInfo("End InternalBridgeBannerAdViewListener.onAdLoaded");
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public void onAdOpened() {
        logInfo("Start InternalBridgeBannerAdViewListener.onAdOpened");
        logInfo("End InternalBridgeBannerAdViewListener.onAdOpened");
    }

    /**
     * Called when the ad is estimated to have earned money.
     */
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        logInfo("Start InternalBridgeBannerAdViewListener.onPaidEvent");
        try
        {
            // Without the view there is no response info to describe, so the publisher gets no
            // paid event at all.
            if (adView == null) return;

            // The response info and its loaded adapter entry are each treated as possibly absent,
            // and the fields derived from them fall back to empty strings.
            ResponseInfo responseInfo = adView.getResponseInfo();
            AdapterResponseInfo adapterInfo = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
            BridgePresentedAdInfo presentedAdInfo = new BridgePresentedAdInfo();
            // Cpm, impression depth, caching flag and lifetime revenue are fixed defaults here,
            // not values read from AdMob.
            presentedAdInfo.Cpm = 0.0;
            // Micros are millionths of the currency unit, so 2500 micros with currency code USD
            // means 0.0025 dollars.
            presentedAdInfo.MicroUnitsValue = adValue.getValueMicros();
            presentedAdInfo.CurrencyCode = adValue.getCurrencyCode();
            presentedAdInfo.CreativeIdentifier = responseInfo != null ? responseInfo.getResponseId() : "";
            presentedAdInfo.Error = "";
            // Joins the source id and the instance id with a colon, so ids "A" and "B" give "A:B";
            // with no adapter entry the result is an empty string.
            presentedAdInfo.Identifier = adapterInfo != null ? adapterInfo.getAdSourceId() + ":" + adapterInfo.getAdSourceInstanceId() : "";
            presentedAdInfo.ImpressionDepth = 0;
            presentedAdInfo.IsAdCached = false;
            presentedAdInfo.LifetimeRevenue = 0.0;
            presentedAdInfo.Network = adapterInfo != null ? adapterInfo.getAdSourceName() : "";
            // Stores the AdValue precision type constant as is, without converting it to text.
            presentedAdInfo.PriceAccuracy = adValue.getPrecisionType();
            presentedAdInfo.Status = "";
            // Records the running AdMob SDK version with every paid event.
            presentedAdInfo.VersionInfo = MobileAds.getVersion().toString();
            // Events from this listener are always tagged as Banner.
            presentedAdInfo.BridgeAdType = BridgeAdType.Banner;

            if (adListener != null) {
                adListener.onAdViewPaid(adView, presentedAdInfo);
            }

            // The trace combines the adapter description with the raw micros, currency and
            // precision taken from the built info.
            Log.d(ADBRIDGE.Tag, "BannerAdViewListener.onPaidEvent: " + (adapterInfo != null ? adapterInfo.toString() : "") +
                    ", { micros: " + presentedAdInfo.MicroUnitsValue + ", currencyCode: " + presentedAdInfo.CurrencyCode + ", precision: " + presentedAdInfo.PriceAccuracy + "}");
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onPaidEvent", ex);
            logError(errorMessage != null ? errorMessage : "Exception in InternalBridgeBannerAdViewListener.onPaidEvent: " + ex);
        }
        logInfo("End InternalBridgeBannerAdViewListener.onPaidEvent");
    }


    //region Private Internal Logging

    private void logInfo(String message) {
        try {
            // If no log helper is configured nothing is written; Log.i is used only when reaching
            // the helper throws.
            if (ADBRIDGE.getInstance().LogHelper == null) return;
            ADBRIDGE.getInstance().LogHelper.Info(ADBRIDGE.Tag + ": " + message);
        }
        catch (Exception ex) {
            Log.i(ADBRIDGE.Tag, message);
        }
    }

    private void logError(String message) {
        try {
            // Follows the same rule as logInfo, with Log.e as the fallback.
            if (ADBRIDGE.getInstance().LogHelper == null) return;
            ADBRIDGE.getInstance().LogHelper.Error(ADBRIDGE.Tag + ": " + message);
        }
        catch (Exception ex) {
            Log.e(ADBRIDGE.Tag, message);
        }
    }

    //endregion
}
