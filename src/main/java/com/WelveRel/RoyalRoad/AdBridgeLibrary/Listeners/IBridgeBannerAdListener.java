/*
 * Callbacks a banner bridge raises for clicks, loads, load failures and paid events, each passing
 * the banner's container view, marked nullable except on load failure.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;

public interface IBridgeBannerAdListener {
    void onAdClicked(@Nullable ViewGroup adView);
    void onAdLoaded(@Nullable ViewGroup adView);
    void onAdLoadFailed(ViewGroup adView, String error);
    void onAdViewPaid(@Nullable ViewGroup adView, @NonNull BridgePresentedAdInfo presentedAdInfo);
}
