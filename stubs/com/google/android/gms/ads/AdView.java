/*
 * Stand-in for the Google Mobile Ads SDK's AdView, a banner view. A load needs an ad unit id and
 * an ad size, and is answered by StandInAdServer on the main thread. A loaded view reports a click
 * when it is clicked, and once it is attached to a window and not paused, one impression and one
 * paid event.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressionReported;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * This stub ignores the request, so its keywords and content URLs change nothing, unlike the
     * SDK, which sends them with the load.
     */
    public void loadAd(AdRequest adRequest) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A missing ad unit id or ad size is reported here through onAdFailedToLoad, unlike the
        // SDK, whose loadAd throws IllegalStateException.
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            LoadAdError error = StandInAdServer.invalidRequest(
                    adSize == null ? "The ad size must be set before loadAd." : "The ad unit id must be set before loadAd.");
            mainHandler.post(() -> {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            });
            return;
        }
        ResponseInfo response = StandInAdServer.respond(adUnitId);
        mainHandler.post(() -> {
            responseInfo = response;
            impressionReported = false;
            if (adListener != null) adListener.onAdLoaded();
            reportImpression();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        reportImpression();
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
        responseInfo = null;
    }

    @Override
    public boolean performClick() {
        if (responseInfo != null && adListener != null) adListener.onAdClicked();
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    private void reportImpression() {
        if (responseInfo == null || impressionReported || paused || !isAttachedToWindow()) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(StandInAdServer.paidValue());
    }
}
