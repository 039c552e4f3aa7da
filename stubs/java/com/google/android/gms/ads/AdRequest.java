// Stand-in for Google Mobile Ads: an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        private Bundle extras;

        public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            // The extras are dropped here, unlike Google's request, which carries them.
            return new AdRequest();
        }
    }
}
