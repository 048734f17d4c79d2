/*
 * Runs the start screen on the local feed files and prints each listed app's title and link, one
 * line per app. AppTest also calls useStubFeeds before every test to reset all five Global feed
 * URLs to the local files, undoing any test that replaced one.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.widget.GridView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: mvn -q test -Dtest=StartApp launches the app on the stub feeds and prints the apps its start screen lists.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static void useStubFeeds() {
		Global.TicktostartURL = "file:stubs/feeds/ticktostart.xml";
		Global.ExitURL = "file:stubs/feeds/exit.xml";
		Global.HelptodeveloperURL = "file:stubs/feeds/helptodev.xml";
		Global.HoriZontal_URL = "file:stubs/feeds/horizontalads.xml";
		Global.GIFT_URL = "file:stubs/feeds/gifturl.xml";
	}

	@Test
	public void start() throws Exception {
		useStubFeeds();
		TicktoStartActivity activity = Robolectric.setupActivity(TicktoStartActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// AppTest.count waits until the feed's adapter is attached, so the loop reads the loaded
		// rows rather than an empty grid.
		for (int i = 0; i < AppTest.count(grid); i++) {
			HashMap<?, ?> app = (HashMap<?, ?>) grid.getItemAtPosition(i);
			System.out.println(app.get(TicktoStartActivity.KEY_TITLE) + "  " + app.get(TicktoStartActivity.KEY_Applink));
		}
	}
}
