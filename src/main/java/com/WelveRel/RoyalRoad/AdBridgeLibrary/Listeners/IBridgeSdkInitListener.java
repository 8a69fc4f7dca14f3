package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

import java.util.Map;

public interface IBridgeSdkInitListener {
    /**
     * Credentials arrive as string keys and string values only.
     */
    void onSuccess(Map<String, String> credentials);
    void onFailure(String errorMessage);
}
