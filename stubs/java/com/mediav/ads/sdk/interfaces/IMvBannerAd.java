// Stand-in for the Mediav ads SDK (com.mediav.ads.sdk).
package com.mediav.ads.sdk.interfaces;

public interface IMvBannerAd {
	void closeAds();
}
