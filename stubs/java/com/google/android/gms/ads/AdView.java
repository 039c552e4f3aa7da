// Stand-in for Google Mobile Ads: a banner that is a plain empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    /**
     * Empty: no request is sent, unlike with Google's AdView.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
