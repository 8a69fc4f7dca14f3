/*
 * Names three ad kinds; unlike BridgeAdType, it adds AppReturn and omits Banner.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Types;

public enum BridgeMediationListenerAdType
{
    Interstitial,
    Rewarded,
    AppReturn
}
