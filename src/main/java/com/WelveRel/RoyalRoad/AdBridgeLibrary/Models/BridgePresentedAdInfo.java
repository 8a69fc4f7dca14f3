/*
 * Holds the details of one presented ad as a plain mutable record of public fields with no
 * behavior, so callers fill and read each field directly and nothing checks its values.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Models;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;

public class BridgePresentedAdInfo {
    public String Network;
    public String Identifier;
    public double Cpm;
    public double LifetimeRevenue;
    public String CurrencyCode;
    public long MicroUnitsValue;
    public String Status;
    public BridgeAdType BridgeAdType;
    public int PriceAccuracy;
    public String CreativeIdentifier;
    public String Error;
    public String VersionInfo;
    public boolean IsAdCached;
    public int ImpressionDepth;
}
