/*
 * Names three audience choices, UNDEFINED among them, with no attached data.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Types;

public enum BridgeAudienceType
{
    UNDEFINED,
    CHILDREN,
    NOT_CHILDREN
}
