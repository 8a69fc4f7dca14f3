/*
 * Stand-in for the Mintegral SDK, which cannot be had here. It keeps the consent, do-not-track and
 * mute settings that it is told, where a caller can read them back.
 */
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private Integer consentStatus;
    private Boolean doNotTrackStatus;
    private final Map<Integer, Integer> playVideoMute = new HashMap<>();

    public synchronized void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public synchronized Integer getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setDoNotTrackStatus(Context context, boolean status) {
        doNotTrackStatus = status;
    }

    public synchronized Boolean getDoNotTrackStatus() {
        return doNotTrackStatus;
    }

    public synchronized void setPlayVideoMute(int key, int muteStatus) {
        playVideoMute.put(key, muteStatus);
    }

    public synchronized Integer getPlayVideoMute(int key) {
        return playVideoMute.get(key);
    }
}
