/*
 * Names four ad size choices, with no dimensions or other data attached.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Types;

public enum BridgeAdSizeType
{
    BANNER,
    SMART_BANNER,
    LEADERBOARD,
    MEDIUM_RECTANGLE
}
