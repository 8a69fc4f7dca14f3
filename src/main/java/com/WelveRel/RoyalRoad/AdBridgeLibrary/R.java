package com.WelveRel.RoyalRoad.AdBridgeLibrary;

public final class R {
}
