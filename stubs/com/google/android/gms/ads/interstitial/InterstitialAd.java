/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. A load needs an ad unit id and is
 * answered by StandInAdServer on the main thread. There is no screen here for a person to stay
 * on, so show reports shown, impression and a paid event, then dismissal at once. An ad shows
 * once; showing it again fails.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdServer;

public class InterstitialAd {
    public static final int ERROR_CODE_AD_REUSED = 1;

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private InterstitialAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            LoadAdError error = StandInAdServer.invalidRequest("The ad unit id must not be empty.");
            mainHandler.post(() -> loadCallback.onAdFailedToLoad(error));
            return;
        }
        InterstitialAd ad = new InterstitialAd(StandInAdServer.respond(adUnitId));
        mainHandler.post(() -> loadCallback.onAdLoaded(ad));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_AD_REUSED,
                        "The ad has already been shown.", StandInAdServer.DOMAIN));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(StandInAdServer.paidValue());
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
