/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerAdViewOptions. No caller sets an option.
 */
package com.google.android.gms.ads.formats;

public class AdManagerAdViewOptions {
    private AdManagerAdViewOptions() {
    }

    public static class Builder {
        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
