/*
 * Stand-in for Google's User Messaging Platform (UMP), which cannot be had here. There is no
 * consent form to show: the person's answers are what the app's default SharedPreferences already
 * hold under the IABTCF_ and IABUSPrivacy_ keys, where the real form writes them.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    /**
     * One ConsentInformation per process.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /**
     * Marks required consent obtained. It fails before any consent information update.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        int status = consentInformation.getConsentStatus();
        if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "Request a consent information update before loading the consent form."));
            return;
        }
        if (status == ConsentInformation.ConsentStatus.REQUIRED) {
            consentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentInformation.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "Privacy options form is not required."));
            return;
        }
        listener.onConsentFormDismissed(null);
    }
}
