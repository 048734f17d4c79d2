/*
 * Shows a start screen whose button opens MainActivity and, when a network is available, fills a
 * grid with apps read from the XML feed at Global.TicktostartURL. onCreate sets up the
 * interstitial ad first, then checks connectivity through networkstatus. When online, it inflates
 * adview_layout into the adView container and hands that layout's grid to listApps. listApps
 * downloads and parses the feed on a worker thread and binds the adapter on the UI thread. Tapping
 * an app opens its link, and the back key moves to ExitActivity.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TicktoStartActivity extends Activity {
	static final String KEY_item = "item";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "name";
	static final String KEY_Applink = "Applink";
	static final String KEY_iconlink = "iconlink";
	static final String KEY_description = "description";

	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	TicktostartAdapter adapter;
	GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taptostartactivity);
		// The ad and its request must exist before any loadAds call, including the one in
		// onBackPressed.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();

		Button btntaptostart = (Button) findViewById(R.id.btntaptostart);

		btntaptostart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TicktoStartActivity.this,
						MainActivity.class);
				startActivity(i);
			}
		});

		// Replaces this thread's policy with one that permits every operation, so StrictMode flags
		// nothing here.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Offline, onCreate returns here, so the grid stays unfilled and loadAds is not reached
		// from onCreate.
		if (networkstatus.getInstance(this).isOnline(this) == false) {
			return;
		} else {

			RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.adView);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The grid lives inside this inflated view, so it is looked up on localView rather
			// than on the activity.
			View localView = inflater.inflate(R.layout.adview_layout, null);
			localRelativeLayout.addView(localView);

			gridView = (GridView) localView.findViewById(R.id.gridView1);
			listApps(this, Global.TicktostartURL, gridView);
		}
		loadAds();
	}

	// lists the apps of a feed in the grid; a tap opens the app's link
	static void listApps(final Activity activity, final String url, final GridView gridView) {
		// Download and parsing run on a new thread; gridView is touched only inside runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<HashMap<String, String>> appsList = new ArrayList<HashMap<String, String>>();
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(url);

				Document doc = parser.getDomElement(xml); // getting DOM element

				// Each item element becomes one map keyed by the KEY_ constants, kept in document
				// order, so a grid position indexes the same entry in appsList.
				NodeList nl = doc.getElementsByTagName(KEY_item);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));

					map.put(KEY_Applink, parser.getValue(e, KEY_Applink));
					map.put(KEY_iconlink, parser.getValue(e, KEY_iconlink));
					map.put(KEY_description, parser.getValue(e, KEY_description));

					appsList.add(map);
				}

				// An empty feed yields an empty list and so an empty grid.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						gridView.setAdapter(new TicktostartAdapter(activity, appsList));

						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {

								HashMap<String, String> resultp = appsList.get(position);
								try {
									// Tries the link exactly as given first; if startActivity
									// throws, the web form is tried next.
									Intent goToMarket = new Intent(Intent.ACTION_VIEW,
											Uri.parse(resultp.get(KEY_Applink)));
									activity.startActivity(goToMarket);

								} catch (Exception e) {
									try {
										String appHyperlink = resultp.get(KEY_Applink);
										String updatedAppHyperlink = appHyperlink.replace(
												"market://details?id=",
												"https://play.google.com/store/apps/details?id=");
										Intent goToMarket = new Intent(Intent.ACTION_VIEW,
												Uri.parse(updatedAppHyperlink));
										activity.startActivity(goToMarket);
									} catch (Exception e2) {
										// Reached only when both attempts throw.
										Toast.makeText(activity.getApplicationContext(),
												"Opps.. Something Wrong..!!!",
												Toast.LENGTH_LONG).show();
									}
								}
							}
						});
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, ExitActivity.class);
		// CLEAR_TOP drops any activities above an existing ExitActivity in the task, and finish
		// then closes this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		loadAds();
	}

	/**
	 * Requests an ad and shows one only if an ad is already loaded at the moment of the check.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

}
