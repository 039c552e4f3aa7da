// Stand-in for Amazon APS: the banner adapter class.
package com.amazon.admob_adapter;

public class APSAdMobCustomBannerEvent {
}
