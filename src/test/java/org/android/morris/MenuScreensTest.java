/*
 * Opens screens from the main menu's buttons and checks each one's effect: Bluetooth starts
 * nothing and shows a toast, Options stores the sound switch in the default shared preferences
 * where a new Options screen and the preferences themselves find it, and Help loads a page that
 * exists among the assets. click presses a button and returns the intent it started, or null.
 */
package org.android.morris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.io.InputStream;

import org.android.morris.activities.Help;
import org.android.morris.activities.MainMenu;
import org.android.morris.activities.Options;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu's Bluetooth, Options and Help buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * JUnit makes a new test object for each test, so each test gets its own MainMenu.
	 */
	private MainMenu menu = Robolectric.setupActivity(MainMenu.class);

	private Intent click(int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void bluetoothShowsNextVersionToast() {
		assertEquals(null, click(R.id.bluetoothbutton));
		assertEquals(menu.getString(R.string.bluetoothnextversion), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsSoundSwitchIsOnByDefaultAndKeepsOff() {
		Intent intent = click(R.id.optionsbutton);
		assertEquals(Options.class.getName(), intent.getComponent().getClassName());
		// Built from the button's own intent, so this is the screen the button opens.
		Options options = Robolectric.buildActivity(Options.class, intent).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) options.findPreference("sound");
		assertTrue(sound.isChecked());
		sound.performClick(options.getPreferenceScreen());
		// The click unchecks it; the second screen, built anew, reads the stored false.
		options.finish();

		options = Robolectric.buildActivity(Options.class, intent).setup().get();
		assertFalse(((CheckBoxPreference) options.findPreference("sound")).isChecked());
		// The default true applies only when the key is missing, so false here shows it was
		// stored.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("sound", true));
	}

	@Test
	public void helpLoadsItsPageFromTheAssets() throws Exception {
		Intent intent = click(R.id.helpbutton);
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		String url = shadowOf((WebView) help.findViewById(R.id.webkit)).getLastLoadedUrl();
		assertEquals(help.getString(R.string.helpfile), url);
		// Removing the asset URL prefix leaves the asset path; open throws if no such asset
		// exists, which fails the test.
		InputStream page = help.getAssets().open(url.replace("file:///android_asset/", ""));
		assertNotNull(page);
		page.close();
	}
}
