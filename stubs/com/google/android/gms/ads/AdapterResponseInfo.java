/*
 * Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo: the ad source that served a
 * response.
 */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceId;
    private final String adSourceInstanceId;

    public AdapterResponseInfo(String adSourceName, String adSourceId, String adSourceInstanceId) {
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceId = adSourceInstanceId;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceInstanceId() {
        return adSourceInstanceId;
    }

    @Override
    public String toString() {
        // Prints three fields in this stub, unlike the SDK, whose toString gives indented JSON
        // with more fields such as latency.
        return "{adSourceName: " + adSourceName + ", adSourceId: " + adSourceId
                + ", adSourceInstanceId: " + adSourceInstanceId + "}";
    }
}
