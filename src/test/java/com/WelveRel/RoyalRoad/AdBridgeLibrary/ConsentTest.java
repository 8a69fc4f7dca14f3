/*
 * Checks how `gatherConsent` turns the debug geography and the stored IAB answers into consent
 * state, and into settings for Mintegral, Meta and IronSource. The table-driven tests rewrite the
 * answers and gather again in a loop on one bridge, so each case overwrites the previous outcome.
 * Each assertion message names the case, so a failure shows which input broke.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeConsentDebugGeography;
import com.facebook.ads.AdSettings;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends BridgeTestSupport {

    @Test
    public void gatherConsentPassesTheFormsAnswersToTheMediationSdks() {
        // Vendor bit 867 with purposes "1111" and "1YYN" should give Mintegral status 1, only
        // Meta's "LDU" with country and state 0, and IronSource `do_not_sell` "true".
        consentAnswers(1, "1111", vendorBits(900, 867), "1YYN");
        bridge.setTestDeviceWithIds(Arrays.asList("device-a", "device-b"));

        gatherConsentInEea();

        assertEquals(List.of("consentGatheringSuccess"), recorder.events);
        assertEquals(Integer.valueOf(1), MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        assertArrayEquals(new String[]{"LDU"}, AdSettings.getDataProcessingOptions());
        assertEquals(0, AdSettings.getDataProcessingOptionsCountry());
        assertEquals(0, AdSettings.getDataProcessingOptionsState());
        assertEquals("true", IronSource.getMetaData("do_not_sell"));
    }

    /**
     * Both checks are false before gathering and both true after EEA gathering. After OTHER, ads
     * may be requested but privacy options are not required.
     */
    @Test
    public void consentStateFollowsTheGeography() {
        assertFalse(bridge.canRequestAds());
        assertFalse(bridge.isPrivacyOptionsRequired());

        gatherConsentInEea();
        assertTrue(bridge.canRequestAds());
        assertTrue(bridge.isPrivacyOptionsRequired());

        gatherConsent(BridgeConsentDebugGeography.DEBUG_GEOGRAPHY_OTHER);
        assertTrue(bridge.canRequestAds());
        assertFalse(bridge.isPrivacyOptionsRequired());
    }

    /**
     * In the EEA the form reports a plain dismissal as -1 with null; outside it, error 3 with the
     * form's message.
     */
    @Test
    public void privacyOptionsFormReportsAPlainDismissalAndTheFormErrorOtherwise() {
        gatherConsentInEea();
        bridge.showPrivacyOptionsForm(activity, recorder);

        gatherConsent(BridgeConsentDebugGeography.DEBUG_GEOGRAPHY_OTHER);
        bridge.showPrivacyOptionsForm(activity, recorder);

        assertEquals(List.of("consentGatheringSuccess", "onConsentFormDismissed -1 null",
                "consentGatheringSuccess", "onConsentFormDismissed 3 Privacy options form is not required."),
                recorder.events);
    }

    @Test
    public void resetConsentForgetsTheConsent() {
        gatherConsentInEea();
        bridge.resetConsent(activity);

        assertFalse(bridge.canRequestAds());
        assertFalse(bridge.isPrivacyOptionsRequired());
    }

    /**
     * The first failure, code 3, comes from loading the form before any update; removing the
     * active network then fails gathering with code 2. Initialize still succeeds, while
     * `canRequestAds` stays false.
     */
    @Test
    public void gatheringErrorsAreReportedAndLetInitializeRun() {
        bridge.loadAndShowConsentFormIfRequired(activity, recorder);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        gatherConsentInEea();
        initialize(recorder);

        assertEquals(List.of(
                "consentGatheringFailed 3 Request a consent information update before loading the consent form.",
                "consentGatheringFailed 2 No active network for the consent information update.",
                "onSuccess"), recorder.events);
        assertFalse(bridge.canRequestAds());
    }

    @Test
    public void mintegralConsentNeedsPurposesOneThreeAndFour() {
        String vendors = vendorBits(900, 867);
        // Pairs of purpose string and expected status: purposes 1, 3 and 4 must all be '1'. So
        // "1011" gives 1, "1101" and "0111" give 0, the two-character "11" gives 0, and an empty
        // string gives 1.
        String[][] cases = {{"1011", "1"}, {"", "1"}, {"1101", "0"}, {"0111", "0"}, {"11", "0"}};
        for (String[] purposes : cases) {
            consentAnswers(1, purposes[0], vendors, "");
            gatherConsentInEea();
            assertEquals(purposes[0], Integer.valueOf(purposes[1]), MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        }
    }

    @Test
    public void mintegralConsentNeedsItsVendorBitWhereTheGdprApplies() {
        // Triples of gdprApplies, vendor string and expected status. An empty vendor string, or
        // gdprApplies 0, gives 1. With gdprApplies 1, only bit 1 set gives 0, as does a string of
        // length 866, which ends before bit 867.
        Object[][] cases = {
                {1, "", 1}, {0, vendorBits(900, 1), 1},
                {1, vendorBits(900, 1), 0}, {1, vendorBits(866, 866), 0}};
        for (Object[] c : cases) {
            consentAnswers((Integer) c[0], "1111", (String) c[1], "");
            gatherConsentInEea();
            assertEquals(c[0] + " " + c[1].toString().length(), c[2], MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        }
    }

    @Test
    public void onlyAFourCharacterUsPrivacyStringWithYThirdOptsOutOfSale() {
        // "1YYN" and "D~1YYN" opt out; a third character other than Y, a length of 3 or 5, or an
        // empty string does not. Meta's options hold "LDU" exactly when `do_not_sell` is "true".
        String[][] cases = {{"1YYN", "true"}, {"D~1YYN", "true"}, {"1YNN", "false"}, {"1YY", "false"}, {"1YYNN", "false"}, {"", "false"}};
        for (String[] c : cases) {
            consentAnswers(0, "", "", c[0]);
            gatherConsentInEea();
            assertEquals(c[0], c[1], IronSource.getMetaData("do_not_sell"));
            String[] metaOptions = Boolean.parseBoolean(c[1]) ? new String[]{"LDU"} : new String[]{};
            assertArrayEquals(c[0], metaOptions, AdSettings.getDataProcessingOptions());
        }
    }
}
