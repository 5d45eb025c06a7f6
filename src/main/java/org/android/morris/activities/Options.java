package org.android.morris.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import org.android.morris.R;

/**
 * The preference screen. Its values go to the default shared preferences, where Game reads them.
 */
public class Options extends PreferenceActivity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.prefs);
	}
}
