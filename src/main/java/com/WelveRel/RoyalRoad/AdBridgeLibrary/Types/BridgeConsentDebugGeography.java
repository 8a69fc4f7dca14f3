package com.WelveRel.RoyalRoad.AdBridgeLibrary.Types;

/**
 * This class represents the constants for setting the debug
 * device's geography for the consent information update
 * request.
 */
public interface BridgeConsentDebugGeography {
    /**
     * Implicitly public static final ints; nothing limits callers to these values 0 to 4.
     */
    int DEBUG_GEOGRAPHY_DISABLED = 0;
    int DEBUG_GEOGRAPHY_EEA = 1;
    @Deprecated
    int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    int DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3;
    int DEBUG_GEOGRAPHY_OTHER = 4;
}
