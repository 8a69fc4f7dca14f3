/*
 * Stand-in for the Google Mobile Ads SDK's listener for a banner loaded through an AdLoader.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdView adView);
}
