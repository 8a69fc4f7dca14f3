/*
 * Reports a consent form's dismissal with an error code and an optional message.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

import androidx.annotation.Nullable;

public interface IBridgeConsentFormDismissedListener {
    void onConsentFormDismissed(int errorCode, @Nullable String errorMessage);
}
