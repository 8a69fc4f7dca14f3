/*
 * Runs a singleton that gathers ad consent, initializes the mobile ads SDK and passes privacy
 * signals to the mediation SDKs (MBridge, AdSettings, IronSource). gatherConsent asks for a
 * consent info update, then loadAndShowConsentFormIfRequired shows the form; when it closes
 * without error, preSdkInitMediationConsentSetting reads the IAB values from default shared
 * preferences. Both outcomes of the consent flow set isConsentDone, and initialize refuses to run
 * until that flag is true. initialize then starts MobileAds on a new thread and records each
 * adapter's state in responseMap. isSdkInitialized reads that map to decide whether
 * MBridge-specific calls in setMuteAd and postSdkInitMediationConsentSetting are made. Every log
 * line also goes to the optional LogHelper.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeLogHelper;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAudienceType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeConsentDebugGeography;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ADBRIDGE {
    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static ADBRIDGE instance;
    /**
     * Prefix for Logcat entries and for every message sent to LogHelper.
     */
    public static String Tag = "ADBRIDGELog";
    /**
     * Set before the init thread starts and cleared once its callback ends, so a second initialize
     * call while one is pending returns early, but a later call can run again.
     */
    private boolean isMobileAdsInitCalled = false;
    /**
     * Set only inside the initialization callback after the adapter map is read; it is never
     * cleared afterwards.
     */
    private boolean isMobileAdsInitSuccess = false;
    /**
     * Created on demand by resetConsent or gatherConsent; while it is null, canRequestAds and
     * isPrivacyOptionsRequired return false.
     */
    private @Nullable ConsentInformation consentInformation = null;
    /**
     * Read only when gatherConsent builds its debug settings, so a new value has no effect until
     * the next gatherConsent call.
     */
    private int consentDebugGeography = BridgeConsentDebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private BridgeAudienceType bridgeAudienceType = BridgeAudienceType.UNDEFINED;

    /**
     * Set to true whether consent gathering succeeds or fails, so it marks that the flow has
     * finished, not that consent was given.
     */
    private boolean isConsentDone = false;

    /**
     * When null, logInfo and logError drop their messages; Logcat calls elsewhere still run.
     */
    public @Nullable IBridgeLogHelper LogHelper = null;

    /**
     * Used twice: as MobileAds test device ids and as hashed test device ids for the consent debug
     * settings in gatherConsent.
     */
    private @NonNull List<String> testDeviceWithIds = Collections.emptyList();

    /**
     * Maps adapter class name to "READY" or "NOT_READY: " followed by the adapter's description;
     * filled by the init callback and handed as-is to the init listener.
     */
    private @NonNull Map<String, String> responseMap = new HashMap<String, String>();

    /**
     * synchronized, so two threads calling this for the first time at once still get the same
     * single instance.
     */
    public static synchronized @NonNull ADBRIDGE getInstance() {
        if (instance == null) {
            instance = new ADBRIDGE();
        }
        return instance;
    }

    private void logInfo(String TextToLog) {
        if (LogHelper == null) return;
        LogHelper.Info(Tag + ": " + TextToLog);
    }

    private void logError(String TextToLog) {
        if (LogHelper == null) return;
        LogHelper.Error(Tag + ": " + TextToLog);
    }

    private ADBRIDGE() {
    }

    // sdk configuration settings with ids
    public void setTestDeviceWithIds(@NonNull List<String> testDeviceIds) {
        logInfo("Start: setTestDeviceWithIds");
        try {
            this.testDeviceWithIds = testDeviceIds;
            // Starting from the current configuration through toBuilder keeps child-directed tags
            // set earlier and replaces only the test device list.
            RequestConfiguration requestConfiguration =
                    MobileAds.getRequestConfiguration()
                            .toBuilder()
                            .setTestDeviceIds(testDeviceWithIds)
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            // When the message is null, Logcat gets the fixed text and LogHelper gets the fixed
            // text followed by the exception's toString; the same pattern recurs in every catch
            // below.
            Log.e(Tag, exMsg != null ? exMsg : "Exception in setTestDeviceWithIds", ex);
            logError(exMsg != null ? exMsg : "Exception in setTestDeviceWithIds: " + ex);
        }
        logInfo("End: setTestDeviceWithIds");
    }

    // set mute ad
    public void setMuteAd(boolean isMute) {
        logInfo("Start: setMuteAd");
        try {
            MobileAds.setAppMuted(isMute);

            // Before initialize has completed, responseMap is empty, so only the MobileAds mute
            // applies; the MBridge call needs that adapter to have reported READY.
            if (isSdkInitialized("com.google.ads.mediation.mintegral.MintegralMediationAdapter")) {
                // A mute request passes 1 and an unmute passes 2.
                MBridgeSDKFactory.getMBridgeSDK().setPlayVideoMute(287, isMute ? 1 : 2);
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in setMuteAd", ex);
            logError(exMsg != null ? exMsg : "Exception in setMuteAd: " + ex);
        }
        logInfo("End: setMuteAd");
    }

    // set tagged audience
    public void setTaggedAudience(@NonNull BridgeAudienceType tagForAudience) {
        logInfo("Start: setTaggedAudience");

        try {
            bridgeAudienceType = tagForAudience;
            // Mapping: CHILDREN gives 1, NOT_CHILDREN gives 0, and any other value, such as
            // UNDEFINED, gives -1.
            int tagType = 0;

            switch (tagForAudience) {
                case CHILDREN:
                    tagType = 1;
                    break;
                case NOT_CHILDREN:
                    tagType = 0;
                    break;
                default:
                    tagType = -1;
                    break;
            }

            // Both the child-directed tag and the under-age-of-consent tag get the same tagType
            // value, e.g. 1 for CHILDREN.
            RequestConfiguration requestConfiguration =
                    MobileAds.getRequestConfiguration()
                            .toBuilder()
                            .setTagForChildDirectedTreatment(tagType)
                            .setTagForUnderAgeOfConsent(tagType)
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            // IronSource metadata takes strings, so the audience type becomes "true" only for
            // CHILDREN and "false" otherwise.
            com.ironsource.mediationsdk.IronSource.setMetaData("is_deviceid_optout", tagForAudience == BridgeAudienceType.CHILDREN ? "true" : "false");
            com.ironsource.mediationsdk.IronSource.setMetaData("is_child_directed", tagForAudience == BridgeAudienceType.CHILDREN ? "true" : "false");

            if (tagForAudience == BridgeAudienceType.CHILDREN) {
                // Set only on the CHILDREN path; other audience types leave this key as it was.
                com.ironsource.mediationsdk.IronSource.setMetaData("Google_Family_Self_Certified_SDKS", "true");
            }

        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in setTaggedAudience", ex);
            logError(exMsg != null ? exMsg : "Exception in setTaggedAudience: " + ex);
        }

        logInfo("End: setTaggedAudience");
    }

    public void setSettingsBeforeInit() {
        logInfo("Start: setSettingsBeforeInit");

        logInfo("End: setSettingsBeforeInit");
    }

    /**
     * False until the init callback has run at least once.
     */
    public boolean getIsInitSuccess() {
        return isMobileAdsInitSuccess;
    }

    // adbridge initialization
    public void initialize(@NonNull Application application, @Nullable IBridgeSdkInitListener listener) {
        logInfo("Start: initialize");
        try {
            // Consent must have finished first; otherwise the listener gets onFailure and nothing
            // starts.
            if (!this.isConsentDone) {
                String consentPendingMsg = "Cannot initialize sdk. Consent pending.";
                if (listener != null) listener.onFailure(consentPendingMsg);
                Log.e(Tag, consentPendingMsg);
                logInfo(consentPendingMsg);
                return;
            }

            if (!this.isMobileAdsInitCalled) {
                this.isMobileAdsInitCalled = true;
            } else {
                logInfo("isMobileAdsInitCalled already called.");
                return;
            }

            // MobileAds.initialize runs from a new thread, and its completion callback fills
            // responseMap and notifies the listener.
            new Thread(() -> MobileAds.initialize(application.getApplicationContext(), initializationStatus -> {
                logInfo("Start: initialize inside thread");
                try {
                    Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                    for (Map.Entry<String, AdapterStatus> entry : adapterStatusMap.entrySet()) {
                        String adapterClass = entry.getKey();
                        AdapterStatus adapterStatus = entry.getValue();
                        switch (adapterStatus.getInitializationState()) {
                            case NOT_READY:
                                Log.d(Tag, "Adapter: " + adapterClass + " not ready --> " + adapterStatus.getDescription());
                                responseMap.put(adapterClass, "NOT_READY: " + adapterStatus.getDescription());
                                break;
                            case READY:
                                Log.d(Tag, "Adapter: " + adapterClass + " is initialized.");
                                responseMap.put(adapterClass, "READY");
                                break;
                        }
                    }

                    // Set even when some adapters reported NOT_READY; per-adapter readiness lives
                    // only in responseMap.
                    isMobileAdsInitSuccess = true;

                    // after mobile ads initialize
                    postSdkInitMediationConsentSetting(application.getApplicationContext());

                    // The listener receives the shared responseMap itself, so later writes from
                    // another init run show up in the same map.
                    if (listener != null) listener.onSuccess(responseMap);

                } catch (Exception ex) {
                    String exMsg = ex.getMessage();
                    Log.e(Tag, exMsg != null ? exMsg : "Error while initializing sdks", ex);
                    logError(exMsg != null ? exMsg : "Error while initializing sdks: " + ex);
                    if (listener != null)
                        listener.onFailure(ex.getMessage());
                }
                // Cleared on both the success and the exception path so that initialize can be
                // called again.
                this.isMobileAdsInitCalled = false;
                logInfo("End: initialize inside thread");
            })).start();

        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in initialize", ex);
            logError(exMsg != null ? exMsg : "Exception in initialize: " + ex);
            // A null message is replaced by "No message" before it reaches the listener.
            if (listener != null) listener.onFailure(exMsg != null ? exMsg : "No message");
        }

        logInfo("End: initialize");
    }

    // admanagerbuilder
    public @NonNull BridgeAdManager buildManager() {
        // Each call returns a new manager; no manager is cached here.
        return new BridgeAdManager();
    }

    // iBridgeLogHelper
    public void setLogHelper(@Nullable IBridgeLogHelper logHelper) {
        try {
            this.LogHelper = logHelper;
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in setLogHelper", ex);
            logError(exMsg != null ? exMsg : "Exception in setLogHelper: " + ex);
        }
    }

    public void showAdInspector(@NonNull Context context) {
        try {
            logInfo("Start: showAdInspector");
            // The result arrives in the callback below, so "End" is logged before the inspector
            // closes.
            MobileAds.openAdInspector(
                    context,
                    error -> {
                        try {
                            // Error will be non-null if ad inspector closed due to an error.
                            if (error != null) {
                                Log.d(Tag, "ShowAdInspector failed");
                                logInfo("ShowAdInspector failed");
                            } else {
                                Log.d(Tag, "ShowAdInspector success");
                                logInfo("ShowAdInspector success");
                            }
                        } catch (Exception ex) {
                            String exMsg = ex.getMessage();
                            Log.e(Tag, exMsg != null ? exMsg : "Exception in showAdInspector.openAdInspector", ex);
                            logError(exMsg != null ? exMsg : "Exception in showAdInspector.openAdInspector: " + ex);
                        }
                    });
            logInfo("End: showAdInspector");
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in showAdInspector", ex);
            logError(exMsg != null ? exMsg : "Exception in showAdInspector: " + ex);
        }
    }

    /**
     * Returns the consent SDK's answer only when consentInformation exists; before any consent
     * call, or on an exception, the answer is false.
     */
    public boolean canRequestAds() {
        try {
            logInfo("Start: canRequestAds");
            if (consentInformation != null) {
                logInfo("CanRequestAds consentInformation != null");
                return consentInformation.canRequestAds();
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in canRequestAds", ex);
            logError(exMsg != null ? exMsg : "Exception in canRequestAds: " + ex);
        }
        logInfo("End: canRequestAds");
        return false;
    }

    // add if privacy options entry point is required [ads consent]
    public boolean isPrivacyOptionsRequired() {
        try {
            logInfo("Start: isPrivacyOptionsRequired");
            if (consentInformation != null) {
                logInfo("IsPrivacyOptionsRequired consentInformation != null");
                ConsentInformation.PrivacyOptionsRequirementStatus status = consentInformation.getPrivacyOptionsRequirementStatus();
                return status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in isPrivacyOptionsRequired", ex);
            logError(exMsg != null ? exMsg : "Exception in isPrivacyOptionsRequired: " + ex);
        }

        logInfo("End: isPrivacyOptionsRequired");
        return false;
    }

    // set ConsentDebugGeography
    public void setConsentDebugGeography(int consentDebugGeography) {
        try {
            logInfo("Start: setConsentDebugGeography");

            this.consentDebugGeography = consentDebugGeography;
            logInfo("End: setConsentDebugGeography");
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in setConsentDebugGeography", ex);
            logError(exMsg != null ? exMsg : "Exception in setConsentDebugGeography: " + ex);
        }
    }

    // resetConsent
    public void resetConsent(Activity currentActivity) {
        try {
            logInfo("Start: resetConsent");

            if (consentInformation == null) {
                logInfo("ResetConsent consentInformation == null");
                consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity.getApplicationContext());
            }
            consentInformation.reset();
            logInfo("End: resetConsent");
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in resetConsent", ex);
            logError(exMsg != null ? exMsg : "Exception in resetConsent: " + ex);
        }
    }

    // gatherConsent
    public void gatherConsent(Activity currentActivity, IBridgeConsentGatheringCompletionListener responseListener) {
        logInfo("Start: gatherConsent");
        try {
            // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(currentActivity);

            // Each stored test id is added as a hashed device id, and an empty list adds none.
            testDeviceWithIds.forEach(debugSettingsBuilder::addTestDeviceHashedId);

            ConsentDebugSettings debugSettings = debugSettingsBuilder
                    .setDebugGeography(consentDebugGeography)
                    .build();

            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();

            if (consentInformation == null) {
                consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity.getApplicationContext());
            }

            // On update success the form flow continues; on update error the flow counts as done
            // and the listener gets the error code and message.
            consentInformation.requestConsentInfoUpdate(
                    currentActivity,
                    params,
                    () -> {
                        try {
                            logInfo("Start: gatherConsent consentInformation.requestConsentInfoUpdate success");
                            loadAndShowConsentFormIfRequired(currentActivity, responseListener);
                            logInfo("End: gatherConsent consentInformation.requestConsentInfoUpdate success");
                        } catch (Exception ex) {
                            String exMsg = ex.getMessage();
                            // This Logcat call passes no exception, so only the message text is
                            // logged.
                            Log.e(Tag, exMsg != null ? exMsg : "Exception in ");
                            logError(exMsg != null ? exMsg : "Exception in : " + ex);
                        }
                    },
                    (FormError requestConsentError) -> {
                        try {
                            logInfo("Start: gatherConsent consentInformation.requestConsentInfoUpdate requestConsentError");
                            // Marked done even on failure, so initialize may proceed afterwards
                            // without consent.
                            this.isConsentDone = true;
                            responseListener.consentGatheringFailed(requestConsentError.getErrorCode(), requestConsentError.getMessage());
                            logInfo("End: gatherConsent consentInformation.requestConsentInfoUpdate requestConsentError");
                        } catch (Exception ex) {
                            String exMsg = ex.getMessage();
                            Log.e(Tag, exMsg != null ? exMsg : "Exception in gatherConsent.requestConsentError", ex);
                            logError(exMsg != null ? exMsg : "Exception in gatherConsent.requestConsentError: " + ex);
                        }
                    });
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in gatherConsent", ex);
            logError(exMsg != null ? exMsg : "Exception in gatherConsent: " + ex);
        }

        logInfo("End: gatherConsent");
    }

    // loadAndShowConsentFormIfRequired
    public void loadAndShowConsentFormIfRequired(Activity currentActivity, IBridgeConsentGatheringCompletionListener responseListener) {
        logInfo("Start: gatherConsent");
        try {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    currentActivity,
                    (FormError loadDismissError) -> {
                        logInfo("Start: gatherConsent com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired");
                        try {

                            // The consent flow has finished, with or without an error.
                            this.isConsentDone = true;
                            if (loadDismissError != null) {
                                responseListener.consentGatheringFailed(loadDismissError.getErrorCode(), loadDismissError.getMessage());
                            } else {

                                // Runs before consentGatheringSuccess, so mediation consent values
                                // are in place before the listener reacts.
                                preSdkInitMediationConsentSetting(currentActivity.getApplicationContext());

                                responseListener.consentGatheringSuccess();
                            }
                        } catch (Exception ex) {
                            String exMsg = ex.getMessage();
                            Log.e(Tag, exMsg != null ? exMsg : "Exception in loadAndShowConsentFormIfRequired.formError", ex);
                            logError(exMsg != null ? exMsg : "Exception in loadAndShowConsentFormIfRequired.formError: " + ex);
                        }
                        logInfo("End: gatherConsent com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired");
                    });
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in loadAndShowConsentFormIfRequired", ex);
            logError(exMsg != null ? exMsg : "Exception in loadAndShowConsentFormIfRequired: " + ex);
        }
        logInfo("End: loadAndShowConsentFormIfRequired");
    }

    /**
     * With no form error the listener gets code -1 and a null message; a null listener is skipped.
     */
    public void showPrivacyOptionsForm(Activity currentActivity, @Nullable IBridgeConsentFormDismissedListener onConsentFormDismissedListener) {
        try {
            UserMessagingPlatform.showPrivacyOptionsForm(
                    currentActivity,
                    (FormError formError) -> {
                        if (onConsentFormDismissedListener != null) {
                            try {
                                if (formError != null) {
                                    onConsentFormDismissedListener.onConsentFormDismissed(formError.getErrorCode(), formError.getMessage());
                                } else {
                                    onConsentFormDismissedListener.onConsentFormDismissed(-1, null);
                                }
                            } catch (Exception ex) {
                                String exMsg = ex.getMessage();
                                Log.e(Tag, exMsg != null ? exMsg : "Exception in showPrivacyOptionsForm.formError", ex);
                                logError(exMsg != null ? exMsg : "Exception in showPrivacyOptionsForm.formError: " + ex);
                            }
                        }
                    });
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in showPrivacyOptionsForm", ex);
            logError(exMsg != null ? exMsg : "Exception in showPrivacyOptionsForm: " + ex);
        }
    }

    /**
     * Reads the IAB values that the consent form saved in default shared preferences and pushes
     * the derived consent and do-not-sell flags to each mediation SDK, each in its own try so one
     * failure does not stop the next.
     */
    private void preSdkInitMediationConsentSetting(Context context) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key yields 0, which isMediationNetworkIncludedInTcfConsent treats as GDPR
            // not applying.
            int gdprApplies = sharedPreferences.getInt("IABTCF_gdprApplies", 0);

            String purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            String vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "");

            String USPrivacyString = sharedPreferences.getString("IABUSPrivacy_String", "");
            // Starts true, so an empty purpose string keeps consent granted.
            boolean hasUserConsent = true;

            if (!purposeConsent.isEmpty()) {
                // 1-based purpose positions that must all be '1'. Example: "1011" passes
                // (positions 1, 3 and 4 are '1'), "1101" fails at position 3, and "110" fails
                // because its length 3 is shorter than 4.
                List<Integer> checkConsentValueAtList = Arrays.asList(1, 3, 4);

                for (Integer index : checkConsentValueAtList){
                    if (purposeConsent.length() < index || purposeConsent.charAt(index - 1) == '0') {
                        hasUserConsent = false;
                        break;
                    }
                }
            }

            // Passing Publisher to Mintegral Mediation SDK
            try {
                // Both checks must pass: the purpose positions above and the vendor position 867
                // in the vendor consent string.
                boolean hasMintegralConsent = hasUserConsent &&
                        isMediationNetworkIncludedInTcfConsent(867, vendorConsent, gdprApplies);

                // true is passed as 1 and false as 0.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, hasMintegralConsent ? 1 : 0);

            } catch (Exception ex) {
                Log.e(Tag, ex.getMessage() != null ? ex.getMessage() : "Exception in preSdkInitMediationConsentSetting.Mintegral");
                logError(ex.getMessage() != null ? ex.getMessage() : "Exception in preSdkInitMediationConsentSetting.Mintegral: " + ex);
            }

            // Passing Publisher to Facebook Mediation SDK
            boolean userHasOptedOutOfSale = hasOptedOutOfSale(USPrivacyString);
            if (userHasOptedOutOfSale) {
                // Opted out passes the "LDU" option with two 0 arguments; otherwise an empty
                // options array is set.
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
            } else {
                AdSettings.setDataProcessingOptions(new String[]{});
            }

            // Passing Publisher to IronSource Mediation SDK
            try {
                com.ironsource.mediationsdk.IronSource.setMetaData("do_not_sell", userHasOptedOutOfSale ? "true" : "false");
            } catch (Exception ex) {
                Log.e(Tag, ex.getMessage() != null ? ex.getMessage() : "Exception in preSdkInitMediationConsentSetting.Ironsource", ex);
                logError(ex.getMessage() != null ? ex.getMessage() : "Exception in preSdkInitMediationConsentSetting.Ironsource: " + ex);
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in preSdkInitMediationConsentSetting", ex);
            logError(exMsg != null ? exMsg : "Exception in preSdkInitMediationConsentSetting: " + ex);
        }
    }

    /**
     * Runs after MobileAds initialization, because its MBridge call depends on adapter readiness
     * recorded in responseMap.
     */
    private void postSdkInitMediationConsentSetting(Context context) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String USPrivacyString = sharedPreferences.getString("IABUSPrivacy_String", "");

            // Mintegral do not sell implementation
            try {
                // The do-not-track flag is set only when the MBridge adapter reported READY, and
                // it comes from the same US privacy parse as before init.
                if (this.isSdkInitialized("com.google.ads.mediation.mintegral.MintegralMediationAdapter")) {
                    MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, hasOptedOutOfSale(USPrivacyString));
                }
            } catch (Exception ex) {
                String exMsg = ex.getMessage();
                Log.e(Tag, exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting.Mintegral", ex);
                logError(exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting.Mintegral: " + ex);
            }

            try {
                this.isSdkInitialized("com.google.ads.mediation.ironsource.IronSourceMediationAdapter");
            } catch (Exception ex) {
                String exMsg = ex.getMessage();
                Log.e(Tag, exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting.Ironsource");
                logError(exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting.Ironsource: " + ex);
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting", ex);
            logError(exMsg != null ? exMsg : "Exception in postSdkInitMediationConsentSetting: " + ex);
        }
    }

    /**
     * Returns true when the vendor string is empty or gdprApplies is 0; otherwise true only if the
     * character at the 1-based id is '1'. Example: id 3 and "1101" give index 2, '0', so false. A
     * string shorter than the id, or an exception, gives false.
     */
    private boolean isMediationNetworkIncludedInTcfConsent(
            int mediationNetworkTcfId, String vendorConsent, int gdprApplies) {
        try {
            if (vendorConsent.isEmpty() || gdprApplies == 0) return true;

            if (vendorConsent.length() >= mediationNetworkTcfId) {
                char mediationNetworkConsent = vendorConsent.charAt(mediationNetworkTcfId - 1);
                return mediationNetworkConsent == '1';
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in isMediationNetworkIncludedInTcfConsent", ex);
            logError(exMsg != null ? exMsg : "Exception in isMediationNetworkIncludedInTcfConsent: " + ex);
        }
        return false;
    }

    private boolean hasOptedOutOfSale(@Nullable String USPrivacyString) {
        try {
            // A null or empty string counts as not opted out.
            if (USPrivacyString == null || USPrivacyString.isEmpty()) return false;

            // "1YYN" stays whole and "D~1YYN" splits into "D" and "1YYN". The last part has length 4
            // and the character at index 2 is 'Y', so the result is true. A last part of any other
            // length gives false.
            String[] cpValues = USPrivacyString.split("~");

            // Needed because a string made only of '~', e.g. "~", splits into zero parts, and
            // without this check index length - 1 would be -1.
            if (cpValues.length > 0) {
                String signature = cpValues[cpValues.length - 1];
                if (signature.length() == 4) {
                    return signature.charAt(2) == 'Y';
                }
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in hasOptedOutOfSale", ex);
            logError(exMsg != null ? exMsg : "Exception in hasOptedOutOfSale: " + ex);
        }
        return false;
    }

    /**
     * True only for the exact value "READY"; an absent key maps to "", and NOT_READY entries carry
     * a prefix, so both give false.
     */
    private boolean isSdkInitialized(String adapterClassName) {
        try {
            return Objects.equals(this.responseMap.getOrDefault(adapterClassName, ""), "READY");
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            Log.e(Tag, exMsg != null ? exMsg : "Exception in isSdkInitialized");
            logError(exMsg != null ? exMsg : "Exception in isSdkInitialized: " + ex);
        }
        return false;
    }
}
