// Stand-in for the Mediav ads SDK (com.mediav.ads.sdk): banners show nothing.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.mediav.ads.sdk.interfaces.IMvBannerAd;

public class Mvad {
	public static IMvBannerAd showBanner(RelativeLayout container, Activity activity, String adSpaceId, boolean isTest) {
		return new IMvBannerAd() {
			public void closeAds() {
			}
		};
	}

	public static void unregisterAdReceiver(Context context) {
	}
}
