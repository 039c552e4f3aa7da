// Stand-in for the consent SDK: a form that grants consent when shown.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    private final ConsentInformation info;

    ConsentForm(ConsentInformation info) {
        this.info = info;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (info != null) {
            // Shows nothing and marks consent obtained, unlike real form.
            info.status = 3;
        }
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
