/*
 * Checks that each of the five listener Implementor classes registers its managed type name and
 * method table with `mono.android.Runtime`, and that `TypeManager` activates each peer under the
 * same name. The expected name is built from the Java simple name, so each class name must keep
 * matching its managed counterpart. A second test shows activation matches the exact class: an
 * anonymous subclass activates as null.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerImplementor;
import mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerImplementor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImplementorsTest {

    @Test
    public void implementorsRegisterAndActivateTheirManagedPeers() throws Exception {
        IGCUserPeer[] peers = {
                new IBridgeBannerAdListenerImplementor(),
                new IBridgeConsentFormDismissedListenerImplementor(),
                new IBridgeConsentGatheringCompletionListenerImplementor(),
                new IBridgeInterstitialAdListenerImplementor(),
                new IBridgeSdkInitListenerImplementor()};
        for (IGCUserPeer peer : peers) {
            Class<?> type = peer.getClass();
            // Expected form: the binding namespace, a '.', the simple class name, then ",
            // AdBridge.Android.Bindings".
            String managedType = "Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners." + type.getSimpleName() + ", AdBridge.Android.Bindings";
            assertEquals(managedType, Runtime.getRegisteredManagedType(type));
            // The registered method table must equal the class's public static `__md_methods`
            // field, read by reflection.
            assertEquals(type.getField("__md_methods").get(null), Runtime.getRegisteredMethods(type));
            assertEquals(managedType, TypeManager.getActivatedType(peer));
        }
    }

    @Test
    public void aSubclassIsNotActivatedAsTheImplementor() {
        // An anonymous subclass has a different class, so no managed type is activated for it.
        assertNull(TypeManager.getActivatedType(new IBridgeSdkInitListenerImplementor() {
        }));
    }
}
