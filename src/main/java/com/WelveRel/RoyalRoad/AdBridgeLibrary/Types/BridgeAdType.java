/*
 * Names six ad kinds, None and Unknown among them, with no attached data.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Types;

public enum BridgeAdType
{
    Banner,
    Interstitial,
    Native,
    None,
    Rewarded,
    Unknown
}
