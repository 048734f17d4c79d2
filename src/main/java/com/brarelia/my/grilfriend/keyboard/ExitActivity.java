/*
 * Exit confirmation screen whose grid is filled from the Global.ExitURL feed by
 * TicktoStartActivity.listApps. Yes only finishes this activity. No starts TicktoStartActivity and
 * then finishes, so the start screen takes the exit screen's place.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

public class ExitActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);

		TicktoStartActivity.listApps(this, Global.ExitURL, (GridView) findViewById(R.id.gridView1));

		Button btnyes = (Button) findViewById(R.id.btnyes);
		btnyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnno = (Button) findViewById(R.id.btnno);
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitActivity.this, TicktoStartActivity.class));
				finish();
			}
		});
	}
}
