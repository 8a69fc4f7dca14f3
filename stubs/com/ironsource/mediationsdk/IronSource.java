/*
 * Stand-in for the IronSource SDK, which cannot be had here. It keeps the metadata that it is
 * told, where a caller can read it back.
 */
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    private static final Map<String, String> metaData = new HashMap<>();

    private IronSource() {
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static synchronized String getMetaData(String key) {
        return metaData.get(key);
    }
}
