/*
 * Stand-in for the Google Mobile Ads SDK's NativeAd, only as far as its load listener needs it.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
