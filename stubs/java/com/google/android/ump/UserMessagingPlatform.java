// Stand-in for the consent SDK: hands out consent information and forms.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation current;

    public static ConsentInformation getConsentInformation(Context context) {
        // New instance per call; the real SDK reuses one.
        current = new ConsentInformation();
        return current;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        // Always succeeds.
        success.onConsentFormLoadSuccess(new ConsentForm(current));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
