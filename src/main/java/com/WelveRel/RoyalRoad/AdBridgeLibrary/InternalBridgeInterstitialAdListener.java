/*
 * Receives Google Mobile Ads interstitial load results and forwards them to an
 * IBridgeInterstitialAdListener taken from BridgeAdManager at construction. A successful load
 * stores the ad in interstitialAd, clears adIsLoading and attaches a full-screen content callback
 * and a paid-event listener to the ad, so later show, click, dismiss and revenue events come back
 * through this same object. Dismissal and show failure set interstitialAd back to null, while paid
 * reads it to fill a BridgePresentedAdInfo. Every callback is wrapped in try/catch, so an
 * exception from the listener is logged to Logcat and to ADBRIDGE's LogHelper instead of reaching
 * the SDK.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InternalBridgeInterstitialAdListener extends InterstitialAdLoadCallback {

    /**
     * Cleared on either load outcome; nothing in this class sets it to true.
     */
    public boolean adIsLoading;
    /**
     * Holds the last loaded ad until it is dismissed or fails to show. It is null before any load,
     * after a load failure and after either of those two events, and paid reads it for response
     * details.
     */
    @Nullable
    public InterstitialAd interstitialAd = null;
    /**
     * Stays null if fetching it in the constructor throws, in which case every callback still
     * updates state and logs but notifies nobody.
     */
    @Nullable
    private IBridgeInterstitialAdListener adListener;

    /**
     * Takes the app listener from the manager once, so a listener set on the manager afterwards
     * does not reach this instance.
     */
    public InternalBridgeInterstitialAdListener(@NonNull BridgeAdManager adManager) {
        logInfo("Start InternalBridgeInterstitialAdListener.constructor");
        try {
            adListener = adManager.getInterstitialAdListener();
        } catch (Exception ex) {
            // Same logging pattern as every catch block here: the exception goes to Logcat under
            // its message, or under a fixed text if the message is null, and to the LogHelper with
            // the exception's toString appended in the null case.
            String msg = ex.getMessage();
            if (msg == null) {
                Log.e(ADBRIDGE.Tag, "Exception in InternalBridgeInterstitialAdListener.constructor", ex);
            }
            else {
                Log.e(ADBRIDGE.Tag, msg, ex);
            }
            logError(msg == null ? "Exception in InternalBridgeInterstitialAdListener.constructor: " + ex : msg);
        }
        logInfo("End InternalBridgeInterstitialAdListener.constructor");
    }

    /**
     * Drops any previously held ad and clears the loading flag before telling the listener,
     * passing only the SDK error's message text.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        logInfo("Start InternalBridgeInterstitialAdListener.onAdFailedToLoad");
        try {
            super.onAdFailedToLoad(loadAdError);
            interstitialAd = null;
            adIsLoading = false;
            if (adListener != null) {
                adListener.onLoadFailed(loadAdError.getMessage());
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if (msg == null) {
                Log.e(ADBRIDGE.Tag, "Exception in InternalBridgeInterstitialAdListener.onAdFailedToLoad", ex);
            }
            else {
                Log.e(ADBRIDGE.Tag, msg, ex);
            }
            logError(msg == null ? "Exception in InternalBridgeInterstitialAdListener.onAdFailedToLoad: " + ex : msg);
        }
        logInfo("End InternalBridgeInterstitialAdListener.onAdFailedToLoad");
    }

    /**
     * Stores the ad and clears the loading flag before notifying, so the field already holds the
     * ad when onLoad runs. The fullScreenContentCallback field is declared further down, but its
     * initializer runs before the constructor body, so it is non-null by the time it is attached
     * here.
     */
    @Override
    public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
        logInfo("Start InternalBridgeInterstitialAdListener.onAdLoaded");
        try {
            super.onAdLoaded(loadedInterstitialAd);
            interstitialAd = loadedInterstitialAd;
            adIsLoading = false;
            if (adListener != null) {
                adListener.onLoad();
            }

            // Ad has been pre-loaded and is ready to display
            loadedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Each paid event on this ad is routed through paid, which builds the revenue record.
            loadedInterstitialAd.setOnPaidEventListener(adValue -> paid(adValue));
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if (msg == null) {
                Log.e(ADBRIDGE.Tag, "Exception in InternalBridgeInterstitialAdListener.onAdLoaded", ex);
            }
            else {
                Log.e(ADBRIDGE.Tag, msg, ex);
            }
            logError(msg == null ? "Exception in InternalBridgeInterstitialAdListener.onAdLoaded: " + ex : msg);
        }
        logInfo("End InternalBridgeInterstitialAdListener.onAdLoaded");
    }

    // FullScreenContentCallback
    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

        // Forwards the click only; the held ad and the loading flag are unchanged.
        @Override
        public void onAdClicked() {
            logInfo("Start FullScreenContentCallback.onAdClicked");
            try {
                super.onAdClicked();
                if (adListener != null) {
                    adListener.onClicked();
                }
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (msg == null) {
                    Log.e(ADBRIDGE.Tag, "Exception in FullScreenContentCallback.onAdClicked", ex);
                }
                else {
                    Log.e(ADBRIDGE.Tag, msg, ex);
                }
                logError(msg == null ? "Exception in FullScreenContentCallback.onAdClicked: " + ex : msg);
            }
            logInfo("End FullScreenContentCallback.onAdClicked");
        }

        // Clears the held ad before onComplete, so a paid event arriving afterwards finds
        // interstitialAd null and records empty identifiers.
        @Override
        public void onAdDismissedFullScreenContent() {
            logInfo("Start FullScreenContentCallback.onAdDismissedFullScreenContent");
            try {
                super.onAdDismissedFullScreenContent();
                interstitialAd = null;
                if (adListener != null) {
                    adListener.onComplete();
                }
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (msg == null) {
                    Log.e(ADBRIDGE.Tag, "Exception in FullScreenContentCallback.onAdDismissedFullScreenContent", ex);
                }
                else {
                    Log.e(ADBRIDGE.Tag, msg, ex);
                }
                logError(msg == null ? "Exception in FullScreenContentCallback.onAdDismissedFullScreenContent: " + ex : msg);
            }
            logInfo("End FullScreenContentCallback.onAdDismissedFullScreenContent");
        }

        // Like dismissal, drops the held ad, then passes only the error's message text to
        // onShowFailed.
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            logInfo("Start FullScreenContentCallback.onAdFailedToShowFullScreenContent");
            try {
                super.onAdFailedToShowFullScreenContent(adError);
                interstitialAd = null;
                if (adListener != null) {
                    adListener.onShowFailed(adError.getMessage());
                }
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (msg == null) {
                    Log.e(ADBRIDGE.Tag, "Exception in FullScreenContentCallback.onAdFailedToShowFullScreenContent", ex);
                }
                else {
                    Log.e(ADBRIDGE.Tag, msg, ex);
                }
                logError(msg == null ? "Exception in FullScreenContentCallback.onAdFailedToShowFullScreenContent: " + ex : msg);
            }
            logInfo("End FullScreenContentCallback.onAdFailedToShowFullScreenContent");
        }

        // Only logs; impressions are not forwarded to the listener.
        @Override
        public void onAdImpression() {
            logInfo("Start FullScreenContentCallback.onAdImpression");
            try {
                super.onAdImpression();
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (msg == null) {
                    Log.e(ADBRIDGE.Tag, "Exception in FullScreenContentCallback.onAdImpression", ex);
                }
                else {
                    Log.e(ADBRIDGE.Tag, msg, ex);
                }
                logError(msg == null ? "Exception in FullScreenContentCallback.onAdImpression: " + ex : msg);
            }
            logInfo("End FullScreenContentCallback.onAdImpression");
        }

        // Forwards that the ad is on screen. The ad stays held until dismissal or show failure.
        @Override
        public void onAdShowedFullScreenContent() {
            logInfo("Start FullScreenContentCallback.onAdShowedFullScreenContent");
            try {
                super.onAdShowedFullScreenContent();
                if (adListener != null) {
                    adListener.onShown();
                }
            } catch (Exception ex) {
                String msg = ex.getMessage();
                if (msg == null) {
                    Log.e(ADBRIDGE.Tag, "Exception in FullScreenContentCallback.onAdShowedFullScreenContent", ex);
                }
                else {
                    Log.e(ADBRIDGE.Tag, msg, ex);
                }
                logError(msg == null ? "Exception in FullScreenContentCallback.onAdShowedFullScreenContent: " + ex : msg);
            }
            logInfo("End FullScreenContentCallback.onAdShowedFullScreenContent");
        }
    };

    /**
     * Builds a revenue record from the SDK value plus whatever response info the currently held ad
     * still has, hands it to onPaid, then logs a summary.
     */
    private void paid(@NonNull AdValue adValue) {
        logInfo("Start InternalBridgeInterstitialAdListener.paid");
        try {
            // If the ad was already cleared, both infos are null and the identifier and network
            // fields below fall back to empty strings.
            ResponseInfo responseInfo = interstitialAd != null ? interstitialAd.getResponseInfo() : null;
            AdapterResponseInfo adapterResponseInfo = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
            BridgePresentedAdInfo bridgePresentedAdInfo = new BridgePresentedAdInfo();
            // Cpm, ImpressionDepth and LifetimeRevenue are fixed at 0. The revenue is carried in
            // MicroUnitsValue instead, e.g. 2500 micros means 0.0025 in CurrencyCode units.
            bridgePresentedAdInfo.Cpm = 0;
            bridgePresentedAdInfo.MicroUnitsValue = adValue.getValueMicros();
            bridgePresentedAdInfo.CurrencyCode = adValue.getCurrencyCode();
            bridgePresentedAdInfo.CreativeIdentifier = responseInfo != null ? responseInfo.getResponseId() : "";
            bridgePresentedAdInfo.Error = "";
            // Joins the ad source id and instance id with a colon, e.g. source "12" and instance
            // "34" give "12:34".
            bridgePresentedAdInfo.Identifier = adapterResponseInfo == null ? "" : adapterResponseInfo.getAdSourceId() + ":" + adapterResponseInfo.getAdSourceInstanceId();
            bridgePresentedAdInfo.ImpressionDepth = 0;
            bridgePresentedAdInfo.IsAdCached = false;
            bridgePresentedAdInfo.LifetimeRevenue = 0;
            bridgePresentedAdInfo.Network = adapterResponseInfo == null ? "" : adapterResponseInfo.getAdSourceName();
            // The SDK's precision constant, stored unconverted.
            bridgePresentedAdInfo.PriceAccuracy = adValue.getPrecisionType();
            bridgePresentedAdInfo.Status = "";
            bridgePresentedAdInfo.VersionInfo = MobileAds.getVersion().toString();
            bridgePresentedAdInfo.BridgeAdType = BridgeAdType.Interstitial;
            if (adListener != null) {
                adListener.onPaid(bridgePresentedAdInfo);
            }

            // The summary goes only to Logcat at debug level, not to the LogHelper.
            Log.d(ADBRIDGE.Tag, "InterstitialAdListener.onPaidEvent: " +
                    (adapterResponseInfo == null ? "" : adapterResponseInfo.toString()) +
                    ", { " +
                    "micros: " + bridgePresentedAdInfo.MicroUnitsValue +
                    ", currencyCode: " + bridgePresentedAdInfo.CurrencyCode +
                    ", precision: " + bridgePresentedAdInfo.PriceAccuracy +
                    "}");
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if (msg == null) {
                Log.e(ADBRIDGE.Tag, "Exception in InternalBridgeInterstitialAdListener.paid", ex);
            }
            else {
                Log.e(ADBRIDGE.Tag, msg, ex);
            }
            logError(msg == null ? "Exception in InternalBridgeInterstitialAdListener.paid: " + ex : msg);
        }
        logInfo("End InternalBridgeInterstitialAdListener.paid");
    }

    /**
     * Sends the message to the LogHelper when one is set and drops it silently when it is null.
     * Logcat's info level is used only if reaching or calling the helper throws.
     */
    private void logInfo(String message) {
        try {
            if (ADBRIDGE.getInstance().LogHelper == null) {
                return;
            }
            ADBRIDGE.getInstance().LogHelper.Info(ADBRIDGE.Tag + ": " + message);
        } catch(Exception ex) {
            Log.i(ADBRIDGE.Tag, message);
        }
    }

    /**
     * Works like logInfo but for errors, falling back to Logcat's error level.
     */
    private void logError(String message) {
        try {
            if (ADBRIDGE.getInstance().LogHelper == null) {
                return;
            }
            ADBRIDGE.getInstance().LogHelper.Error(ADBRIDGE.Tag + ": " + message);
        } catch(Exception ex) {
            Log.e(ADBRIDGE.Tag, message);
        }
    }
}
