/*
 * Shows the keyboard background images in a gallery, previews a tapped one in the large image
 * view, and saves the chosen index when the button is pressed. The tapped index stays in
 * selectedPosition until then. On save it is copied into Global.background_position and written
 * under "background_position" in the "back_position" preferences, which SoftKeyboard reads each
 * time its input view starts.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

public class Act_Change_Keyboard_background extends Activity {

	/**
	 * Index into Global.backgroundId of the last tapped item; it starts at 0, so saving without a
	 * tap stores the first background.
	 */
	int selectedPosition = 0;
	ImageView selectedImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changetheme);
		// The changetheme layout is shared, and its ad and gift views are hidden on this screen.
		findViewById(R.id.adview123).setVisibility(View.GONE);
		findViewById(R.id.giftlabel).setVisibility(View.GONE);

		selectedImage = (ImageView) findViewById(R.id.imageView1);
		Gallery gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setSpacing(1);
		gallery.setAdapter(new THEME_ImageAdapter(this, Global.backgroundId));

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedImage.setBackgroundResource(Global.backgroundId[position]);
				selectedPosition = position;
			}
		});

		Button btnwall = (Button) findViewById(R.id.btnwall);
		btnwall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global.background_position = selectedPosition;
				SharedPreferences imgSetting = getSharedPreferences("back_position", MODE_PRIVATE);
				SharedPreferences.Editor imgEditor = imgSetting.edit();
				imgEditor.putInt("background_position", Global.background_position);
				// commit writes synchronously, so the keyboard sees the new index the next time
				// its view starts.
				imgEditor.commit();
				Toast.makeText(Act_Change_Keyboard_background.this, "Background Change Successfully",
						Toast.LENGTH_LONG).show();
			}
		});
	}
}
