// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here). There is no ad server,
// so getAd tells every listener that no ad loaded.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MobclixAdView extends View {

	/** The error code passed to onFailedLoad: no ad is available. */
	public static final int NO_AD = -1;

	private ArrayList<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		mListeners.add(listener);
	}

	public void getAd() {
		for (MobclixAdViewListener listener : mListeners)
			listener.onFailedLoad(this, NO_AD);
	}
}
