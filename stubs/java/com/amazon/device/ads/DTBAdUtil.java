// Stand-in for Amazon APS: builds the banner extras bundle.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String slotUuid, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("slotUuid", slotUuid);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }
}
