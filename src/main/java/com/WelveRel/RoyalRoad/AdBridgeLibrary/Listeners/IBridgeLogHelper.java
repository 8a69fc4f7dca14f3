/*
 * Receives the library's informational and error log messages as plain strings.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public interface IBridgeLogHelper {
    void Info(String message);
    void Error(String message);
}
