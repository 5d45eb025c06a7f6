/*
 * Finds the activity that the manifest names for the launcher, checks that it is MainMenu, and
 * opens that activity by its resolved name as a user's start would. The menu must show its five
 * buttons in this order with these labels and keep the ad banner view GONE.
 */
package org.android.morris;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import org.android.morris.activities.MainMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: resolves the launcher activity from the manifest and opens it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainMenuWithItsFiveButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MainMenu.class.getName(), info.activityInfo.name);

		// Built from the resolved name rather than MainMenu.class, so the activity opened is the
		// one the manifest names.
		Activity menu = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class),
				launcher.setClassName(context, info.activityInfo.name)).setup().get();
		int[] buttons = { R.id.duelbutton, R.id.bluetoothbutton, R.id.manageplayersbutton,
				R.id.optionsbutton, R.id.helpbutton };
		String[] labels = { "Duel", "Bluetooth", "Manage players", "Options", "Help" };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) menu.findViewById(buttons[i]);
			assertEquals(labels[i], button.getText().toString());
			// Only prints to the test output; the assertion is the check.
			System.out.println(menu.getString(R.string.app_name) + " main menu: " + button.getText());
		}
		// GONE, so the banner takes no space on the menu.
		assertEquals(View.GONE, menu.findViewById(R.id.advertising_banner_view).getVisibility());
	}
}
