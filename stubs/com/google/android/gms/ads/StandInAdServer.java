/*
 * Part of the Google Mobile Ads SDK stand-in: what an ad server would answer. Every response gets
 * a fresh response id; the loaded adapter is this stand-in network, its source id taken from the
 * ad unit id and its instance id counting the responses. A paid event is worth the network's
 * plain estimated value.
 */
package com.google.android.gms.ads;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInAdServer {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final String AD_SOURCE_NAME = "Stand-in Network";
    public static final long PAID_VALUE_MICROS = 1000;
    public static final String PAID_CURRENCY_CODE = "USD";

    private static final AtomicInteger responseCount = new AtomicInteger();

    private StandInAdServer() {
    }

    public static ResponseInfo respond(String adUnitId) {
        AdapterResponseInfo adapter = new AdapterResponseInfo(AD_SOURCE_NAME,
                Integer.toUnsignedString(adUnitId.hashCode()),
                String.valueOf(responseCount.incrementAndGet()));
        return new ResponseInfo(UUID.randomUUID().toString(), adapter);
    }

    public static AdValue paidValue() {
        return new AdValue(AdValue.PrecisionType.ESTIMATED, PAID_CURRENCY_CODE, PAID_VALUE_MICROS);
    }

    public static LoadAdError invalidRequest(String message) {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, DOMAIN);
    }
}
