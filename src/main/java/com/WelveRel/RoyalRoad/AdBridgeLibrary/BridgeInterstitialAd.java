/*
 * Requests one AdMob interstitial at a time for a BridgeAdManager and shows it once it has loaded.
 * The manager supplies the ad unit id, the enabled ad types, keywords and content URLs. An
 * InternalBridgeInterstitialAdListener built from the same manager receives the load callback and
 * holds the in-flight flag and the loaded ad, which both load and show read. Call load before
 * show, because show does nothing until the listener holds an ad. The constructor, load and show
 * each catch their own exceptions and report them through Log and the shared log helper.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * A BridgeInterstitialAd loads and shows an AdMob {@link InterstitialAd} for a {@link BridgeAdManager}.
 */
public class BridgeInterstitialAd
{
    @Nullable
    private BridgeAdManager bridgeAdManager;
    /**
     * The constructor catches any failure, so this field stays null if building the listener
     * throws, and show then does nothing.
     */
    @Nullable
    private InternalBridgeInterstitialAdListener bridgeInterstitialAdListener;

    public BridgeInterstitialAd(@NonNull BridgeAdManager adManager)
    {
        logInfo("Start BridgeInterstitialAd.constructor");
        try
        {
            this.bridgeAdManager = adManager;
            // The listener is created once per instance, so repeated load calls share the same
            // loading flag and loaded-ad slot.
            this.bridgeInterstitialAdListener = new InternalBridgeInterstitialAdListener(adManager);
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.constructor", ex);
            logError(errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.constructor: " + ex);
        }
        logInfo("End BridgeInterstitialAd.constructor");
    }

    public void load(Context context) {
        logInfo("Start BridgeInterstitialAd.load");
        try
        {
            // Allows at most one request at a time and none while a loaded ad is still waiting, so
            // calling load repeatedly does not stack requests.
            if (bridgeInterstitialAdListener != null && (bridgeInterstitialAdListener.adIsLoading || bridgeInterstitialAdListener.interstitialAd != null)) return;
            // Ends before any request is built whenever ADBRIDGE reports that ads may not be
            // requested.
            if (!ADBRIDGE.getInstance().canRequestAds()) return;
            if (bridgeAdManager != null && !bridgeAdManager.getBridgeAdTypes().contains(BridgeAdType.Interstitial)) return;

            String adUnitId = bridgeAdManager != null ? bridgeAdManager.getInterstitialAdUnitId() : null;
            // A null manager also returns here, because its ad unit id then reads as null; past
            // this line the manager is non-null.
            if (adUnitId == null || !bridgeAdManager.getBridgeAdTypes().contains(BridgeAdType.Interstitial)) return;

            // Set before the SDK call, so a second load made while this request is pending returns
            // at the first check.
            bridgeInterstitialAdListener.adIsLoading = true;

            AdRequest.Builder builder = new AdRequest.Builder();
            bridgeAdManager.getKeywords().forEach(builder::addKeyword);

            String adContentUrl = bridgeAdManager.getContentUrl();
            if (adContentUrl != null) builder.setContentUrl(adContentUrl);
            // Unlike the content URL, the neighboring URL list is passed on without a null check.
            builder.setNeighboringContentUrls(bridgeAdManager.getNeighboringContentUrls());

            // The request is asynchronous: its outcome goes to the listener, not back to this
            // method.
            InterstitialAd.load(context, adUnitId, builder.build(), bridgeInterstitialAdListener);
        }
        catch (Exception ex) {
            // A request that throws never reaches the listener, so the in-flight flag is released here.
            if (bridgeInterstitialAdListener != null) bridgeInterstitialAdListener.adIsLoading = false;
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.load", ex);
            logError(errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.load: " + ex);
        }
        logInfo("End BridgeInterstitialAd.load");
    }

    public void show(Activity activity) {
        logInfo("Start BridgeInterstitialAd.show");
        try
        {
            // Without a loaded ad the call does nothing and reports nothing.
            if (bridgeInterstitialAdListener != null && bridgeInterstitialAdListener.interstitialAd != null) {
                bridgeInterstitialAdListener.interstitialAd.show(activity);
            }
        }
        catch (Exception ex) {
            String errorMessage = ex.getMessage();
            Log.e(ADBRIDGE.Tag, errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.show", ex);
            logError(errorMessage != null ? errorMessage : "Exception in BridgeInterstitialAd.show: " + ex);
        }
        logInfo("End BridgeInterstitialAd.show");
    }


    //region Private Internal Logging

    private void logInfo(String message) {
        try {
            // With no log helper configured nothing is written; the plain Log.i fallback runs only
            // if reaching the helper throws.
            if (ADBRIDGE.getInstance().LogHelper == null) return;
            ADBRIDGE.getInstance().LogHelper.Info(ADBRIDGE.Tag + ": " + message);
        }
        catch (Exception ex) {
            Log.i(ADBRIDGE.Tag, message);
        }
    }

    private void logError(String message) {
        try {
            // Follows the same rule as logInfo but falls back to Log.e.
            if (ADBRIDGE.getInstance().LogHelper == null) return;
            ADBRIDGE.getInstance().LogHelper.Error(ADBRIDGE.Tag + ": " + message);
        }
        catch (Exception ex) {
            Log.e(ADBRIDGE.Tag, message);
        }
    }

    //endregion
}
