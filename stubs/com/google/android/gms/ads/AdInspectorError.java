/*
 * Stand-in for the Google Mobile Ads SDK's AdInspectorError: why the ad inspector closed.
 */
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public static final int ERROR_CODE_NOT_IN_TEST_MODE = 3;

    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
