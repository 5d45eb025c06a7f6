// Stand-in for the ad SDK's listener interface (an ad service, not rebuilt here): the callbacks
// the activities implement.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	public void onSuccessfulLoad(MobclixAdView adView);
	public void onFailedLoad(MobclixAdView adView, int errorCode);
	public void onAdClick(MobclixAdView adView);
	public void onCustomAdTouchThrough(MobclixAdView adView, String string);
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode);
	public String keywords();
	public String query();
}
