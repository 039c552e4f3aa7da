// Stand-in for Google Mobile Ads: an ad load failure.
package com.google.android.gms.ads;

public class LoadAdError {
}
