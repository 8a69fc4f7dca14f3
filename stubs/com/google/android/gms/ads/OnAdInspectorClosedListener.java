/*
 * Stand-in for the Google Mobile Ads SDK's ad inspector listener: the error is null when the
 * inspector closed without one.
 */
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(@Nullable AdInspectorError error);
}
