// Stand-in for the consent SDK: consent state, not required by default.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    private static int nextStatus = 1;
    private static boolean nextFails;
    int status = nextStatus;
    private final boolean fails = nextFails;

    ConsentInformation() {
        nextStatus = 1;
        nextFails = false;
    }

    // Test hook: applies to the next ConsentInformation handed out only.
    public static void setNextForTest(int status, boolean requestFails) {
        nextStatus = status;
        nextFails = requestFails;
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        // Always true; the real SDK reports whether a form is available.
        return true;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // Answers at once, with no network request.
        if (fails) {
            failure.onConsentInfoUpdateFailure(new FormError());
        } else {
            success.onConsentInfoUpdateSuccess();
        }
    }

    public @interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
