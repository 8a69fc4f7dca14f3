package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

import java.util.Map;

public interface IBridgeSdkInitListener {
    /**
     * Adapter class names mapped to "READY" or "NOT_READY: <description>".
     */
    void onSuccess(Map<String, String> adapterStatuses);
    void onFailure(String errorMessage);
}
