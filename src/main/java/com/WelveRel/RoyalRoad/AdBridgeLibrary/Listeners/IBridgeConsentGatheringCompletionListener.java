/*
 * Reports whether consent gathering succeeded or failed with a code and message.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public interface IBridgeConsentGatheringCompletionListener {
    void consentGatheringFailed(int errorCode, String errorMessage);
    void consentGatheringSuccess();
}
