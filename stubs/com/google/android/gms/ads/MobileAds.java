/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds, which cannot be had here. It keeps the
 * request configuration and the muted flag that callers set. There is no ad server to report
 * mediation adapters, so initialize reports its own status plus whatever putAdapterStatus was
 * given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted = false;
    private static final Map<String, AdapterStatus> adapterStatusMap = new LinkedHashMap<>();

    static {
        adapterStatusMap.put(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready"));
    }

    private MobileAds() {
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static synchronized boolean isAppMuted() {
        return appMuted;
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    /**
     * The input that an ad server would give: the status of one mediation adapter.
     */
    public static synchronized void putAdapterStatus(String adapterClassName, AdapterStatus status) {
        adapterStatusMap.put(adapterClassName, status);
    }

    /**
     * Calls back on the main thread, as the SDK does.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status;
        synchronized (MobileAds.class) {
            status = new InitializationStatus(new LinkedHashMap<>(adapterStatusMap));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * The inspector opens only on a test device, so it fails while no test device id is set.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (getRequestConfiguration().getTestDeviceIds().isEmpty()) {
            listener.onAdInspectorClosed(new AdInspectorError(AdInspectorError.ERROR_CODE_NOT_IN_TEST_MODE,
                    "Ad inspector cannot be opened: no test device id is set.", StandInAdServer.DOMAIN));
        } else {
            listener.onAdInspectorClosed(null);
        }
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(1, 0, 0);
    }
}
