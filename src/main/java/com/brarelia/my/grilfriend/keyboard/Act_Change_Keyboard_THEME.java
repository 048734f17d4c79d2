/*
 * Lets the user browse keyboard theme images in a gallery, preview one, and save its index as the
 * chosen theme, while showing banner and interstitial ads. onCreate wires up the gallery, the save
 * button and a bouncing gift icon. Tapping the gift opens a dialog whose grid is filled on a
 * background thread from the items of the XML feed at Global.GIFT_URL. Picking a grid entry goes
 * through OpenApps_onPlayStore, which asks for confirmation and opens the entry's Applink only
 * when isOpenableLink accepts its scheme. The InterstitialAd and AdRequest created in onCreate
 * must exist before any call to loadAds.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Act_Change_Keyboard_THEME extends Activity {

	/**
	 * Holds the R.anim.bounce animation, which is started on the gift icon at the end of onCreate.
	 */
	Animation animFadein;
	/**
	 * Gallery index of the last tapped theme; it starts at 0, so saving without a tap stores the
	 * first theme.
	 */
	int selectedPosition = 0;
	RelativeLayout mainbg;
	ImageView selectedImage;
	boolean temp = true;
	/**
	 * Created once in onCreate and reused by every loadAds call, together with the same AdRequest
	 * object.
	 */
	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	GridView gridView;
	/**
	 * Replaced with a new list by the worker thread each time the gift dialog opens, then read on
	 * the UI thread by the grid adapter and the grid click handler.
	 */
	ArrayList<HashMap<String, String>> appsList;
	TicktostartAdapter adapter;
	public static final String KEY_item = "item";
	public static final String KEY_TITLE = "name";
	public static final String KEY_description = "description";
	public static final String KEY_Applink = "Applink";
	public static final String KEY_iconlink = "iconlink";
	public static final String KEY_ID = "id";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.changetheme);

		// Load Interstial Ad
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();

		// Load AdmobAds
		if (networkstatus.getInstance(Act_Change_Keyboard_THEME.this).isOnline(
				Act_Change_Keyboard_THEME.this)) {
			// The banner is built only when the connectivity check passes; when offline, the
			// R.id.banner container stays empty.
			AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner);
			mAdView.setAdSize(AdSize.BANNER);
			LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			mAdView.loadAd(new AdRequest.Builder().build());
		}

		// Load AdmobAds
		if (networkstatus.getInstance(Act_Change_Keyboard_THEME.this).isOnline(
				Act_Change_Keyboard_THEME.this)) {
			// Second banner, added with the same steps, using Global.banner1 and the R.id.banner1
			// container.
			AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner1);
			mAdView.setAdSize(AdSize.BANNER);
			LinearLayout layout = (LinearLayout) findViewById(R.id.banner1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			mAdView.loadAd(new AdRequest.Builder().build());
		}

		mainbg = (RelativeLayout) findViewById(R.id.mainbg);

		// Requests an interstitial as soon as the screen opens; loadAds shows one only if an
		// earlier request has already finished loading.
		loadAds();

		selectedImage = (ImageView) findViewById(R.id.imageView1);
		Gallery gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setSpacing(1);
		// Gallery positions are used as indexes into Global.THEMEId by the click handler below, so
		// they must line up with that array.
		gallery.setAdapter(new THEME_ImageAdapter(this));

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes Global.THEMEId directly, so the adapter must not offer more
				// items than the ten the array holds.
				selectedImage.setBackgroundResource(Global.THEMEId[position]);
				selectedPosition = position;
				loadAds();
			}
		});

		Button btnwall = (Button) findViewById(R.id.btnwall);
		btnwall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the index in Global.Theme_position for the running process and in the
				// back_position preferences under Theme_position, so it persists across restarts;
				// commit writes synchronously before the toast appears.
				Global.Theme_position = selectedPosition;
				SharedPreferences imgSetting = getSharedPreferences("back_position", MODE_PRIVATE);
				SharedPreferences.Editor imgEditor = imgSetting.edit();
				imgEditor.putInt("Theme_position", Global.Theme_position);
				imgEditor.commit();
				Toast.makeText(Act_Change_Keyboard_THEME.this, "Theme Change Successfully",
						Toast.LENGTH_LONG).show();
				loadAds();
			}
		});

		// Gift icon: the dialog opens only when online, and any exception from the check or the
		// dialog is caught, so the tap then does nothing.
		final ImageView button1 = (ImageView) findViewById(R.id.adview123);
		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				try {
					if (networkstatus.getInstance(Act_Change_Keyboard_THEME.this).isOnline(
							Act_Change_Keyboard_THEME.this)) {
						showGiftDialog();
					} else {
						Toast.makeText(Act_Change_Keyboard_THEME.this.getApplicationContext(),
								"Check Your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception s) {
				}
			}
		});
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		button1.startAnimation(animFadein);
	}

	/**
	 * Shows the dialog at once and fills its grid later: the feed is fetched on a new thread, then
	 * the adapter and click handler are set on the UI thread. When offline, the dialog still
	 * opens, but its grid gets no adapter.
	 */
	private void showGiftDialog() {
		final Dialog dialog = new Dialog(Act_Change_Keyboard_THEME.this, R.style.FullHeightDialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Back presses and outside taps do not close the dialog; the btnno handler below dismisses
		// it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.adview_dialog_screen);

		Button btnno = (Button) dialog.findViewById(R.id.btnno);
		btnno.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		// Lifts all StrictMode thread checks for the calling thread; the fetch itself runs on the
		// separate thread started below.
		android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		android.os.StrictMode.setThreadPolicy(policy);
		if (networkstatus.getInstance(Act_Change_Keyboard_THEME.this).isOnline(
				Act_Change_Keyboard_THEME.this)) {
			new Thread(new Runnable() {
				public void run() {
					try {
						// A fresh list for each opening, so entries from earlier openings are not
						// repeated.
						appsList = new ArrayList<HashMap<String, String>>();
						XMLParser parser = new XMLParser();
						String xml = parser.getXmlFromUrl(Global.GIFT_URL); // getting
																			// XML from
																			// URL

						Document doc = parser.getDomElement(xml); // getting DOM element
						NodeList nl = doc.getElementsByTagName(KEY_item);
						// looping through all item nodes <item>
						for (int i = 0; i < nl.getLength(); i++) {
							// Per-item try: a malformed item is skipped and the loop continues. A
							// failure while fetching or parsing the whole document leaves appsList
							// empty or partly filled.
							try {
								// creating new HashMap
								HashMap<String, String> map = new HashMap<String, String>();
								Element e = (Element) nl.item(i);
								// adding each child node to HashMap key => value
								map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
								map.put(KEY_Applink, parser.getValue(e, KEY_Applink));
								map.put(KEY_iconlink, parser.getValue(e, KEY_iconlink));
								// adding HashList to ArrayList
								appsList.add(map);
							} catch (Exception s) {
							}
						}
					} catch (Exception s) {
					}

					// Runs even when the fetch failed, so the grid is set up with whatever
					// appsList holds, possibly nothing.
					runOnUiThread(new Runnable() {
						public void run() {
							gridView = (GridView) dialog.findViewById(R.id.left_drawer);

							adapter = new TicktostartAdapter(Act_Change_Keyboard_THEME.this, appsList);
							gridView.setAdapter(adapter);

							// listening to single listitem click
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

									// The grid position maps to the same index in appsList,
									// because the adapter was built over that list.
									HashMap<String, String> app = appsList.get(position);

									OpenApps_onPlayStore(position, app);

								}
							});
						}
					});
				}
			}).start();
		}
		dialog.show();
	}

	/**
	 * Asks Yes/No before leaving the app; only Yes goes on to open the entry's Applink in an
	 * ACTION_VIEW intent.
	 */
	private void OpenApps_onPlayStore(int position, final HashMap<String, String> app) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(Act_Change_Keyboard_THEME.this);
		builder1.setMessage("Are you sure want to go ??");
		builder1.setCancelable(true);

		builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				// Rejects null links and any scheme other than market, http or https before an
				// intent is built.
				if (!isOpenableLink(app.get(KEY_Applink))) {
					Toast.makeText(Act_Change_Keyboard_THEME.this.getApplicationContext(),
							"Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
					return;
				}
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(app.get(KEY_Applink)));
					startActivity(goToMarket);
				} catch (Exception e) {

					try {
						String link = app.get(KEY_Applink).replace("market://details?id=",
								"https://play.google.com/store/apps/details?id=");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						startActivity(goToMarket);
					} catch (Exception e1) {

						Toast.makeText(Act_Change_Keyboard_THEME.this.getApplicationContext(),
								"Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	private static boolean isOpenableLink(String link) {
		if (link == null) {
			return false;
		}
		String scheme = Uri.parse(link.trim()).getScheme();
		return scheme != null
				&& (scheme.equalsIgnoreCase("market") || scheme.equalsIgnoreCase("https")
						|| scheme.equalsIgnoreCase("http"));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad request goes out after super.onBackPressed, which normally finishes this
		// activity.
		loadAds();
	}

	/**
	 * Starts a new load, then shows the interstitial only if isLoaded is already true at that
	 * moment. Because loading is asynchronous, a load started here is typically shown only by a
	 * later call.
	 */
	public void loadAds() {
		this.interstitialAds.loadAd(this.adRequest1);

		if (this.interstitialAds.isLoaded()) {
			this.interstitialAds.show();

		}
	}

}
