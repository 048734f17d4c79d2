/*
 * Shows one grid of listed apps, filled by TicktoStartActivity.listApps from the feed at
 * Global.HelptodeveloperURL.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class HelpTODevelopersActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adview_layout);

		TicktoStartActivity.listApps(this, Global.HelptodeveloperURL, (GridView) findViewById(R.id.gridView1));
	}
}
