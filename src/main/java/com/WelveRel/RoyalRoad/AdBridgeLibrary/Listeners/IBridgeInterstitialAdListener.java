/*
 * Callbacks for an interstitial's lifecycle: load, load failure, show, show failure, click,
 * completion, and paid events carrying a revenue record.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

import androidx.annotation.NonNull;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo;

public interface IBridgeInterstitialAdListener {
    void onClicked();
    void onComplete();
    void onLoad();
    void onLoadFailed(String errorMessage);
    void onPaid(@NonNull BridgePresentedAdInfo presentedAdInfo);
    void onShowFailed(String errorMessage);
    void onShown();
}
