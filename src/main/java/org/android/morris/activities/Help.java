/*
 * Shows the help page in a WebView beneath an ad banner. The page address comes from the
 * R.string.helpfile resource and is loaded once in onCreate with JavaScript enabled. The ad
 * callbacks only show the banner when an ad loads and hide it when loading fails.
 */
package org.android.morris.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.android.morris.R;

public class Help extends Activity implements MobclixAdViewListener {
	
	private WebView mBrowser;
	
	// Screen objects
	MobclixMMABannerXLAdView adview_banner;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
        setContentView(R.layout.help);

        adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
        adview_banner.addMobclixAdViewListener(this);
        adview_banner.getAd();

        // load the help file
        mBrowser = (WebView) findViewById(R.id.webkit);
        
        // Enable JavaScript support
        mBrowser.getSettings().setJavaScriptEnabled(true);

        // The address is kept in string resources, so it can differ per locale.
        mBrowser.loadUrl(getString(R.string.helpfile));
	}
	
	public void onSuccessfulLoad(MobclixAdView adView) {
		adView.setVisibility(View.VISIBLE);
	}

	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		adView.setVisibility(View.GONE);
	}

	public void onAdClick(MobclixAdView adView) { }
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {}
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {return false;}

	public String keywords() {
		return "morris,game,board game";
	}

	public String query() {
		return "query";
	}  
}
