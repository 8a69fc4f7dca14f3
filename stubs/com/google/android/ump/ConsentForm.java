/*
 * Stand-in for UMP's ConsentForm, only as far as its dismissal listener goes: the error is null
 * when the form closed without one.
 */
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
