/*
 * Home screen of the keyboard app. Its buttons open the system input method settings and picker,
 * the theme, background and photo screens, the store pages, a share chooser and a help screen, and
 * most actions also call loadAds for an interstitial. When online, it adds a banner and fetches
 * the horizontal ads feed on a background thread. Then, on the UI thread, it builds one spinning
 * icon per feed item inside R.id.adView. Tapping an icon asks for confirmation and opens the
 * item's Applink only if isOpenableLink accepts its scheme, retrying a market link as an https
 * store link when the first intent fails. The InterstitialAd and AdRequest created in onCreate are
 * shared by every loadAds call.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	Button enable_keyboard, choose_keyboard, btn_share, btnlike,
			moreapps;
	Button btnhelp, btnchangebg, btn_theme, btnlover;

	/**
	 * Element names read from the horizontal ads feed; each item yields a map holding its Applink
	 * and iconlink values.
	 */
	static final String KEY_item = "item";
	static final String KEY_Applink = "Applink";
	static final String KEY_iconlink = "iconlink";
	AdRequest adRequest1;

	InterstitialAd interstitialAds;
 /**
  * Created in onCreate before the feed thread starts, so the UI-thread callback can use it to load
  * icon images.
  */
 public ImageLoader imageLoader;

	/**
	 * Replaced by the worker thread in onCreate, then read on the UI thread to build the icons.
	 */
	ArrayList<HashMap<String, String>> appsList;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlayout);

		// Load Interstial Ad
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();

		enable_keyboard = (Button) findViewById(R.id.enable_keyboard);
		choose_keyboard = (Button) findViewById(R.id.choose_keyboard);
		btn_share = (Button) findViewById(R.id.imagebtn2);
		btnlike = (Button) findViewById(R.id.imagebtn);
		btnchangebg = (Button) findViewById(R.id.button1);
		moreapps = (Button) findViewById(R.id.btnmoreapps);
		btnhelp = (Button) findViewById(R.id.btnhelp);
		btn_theme = (Button) findViewById(R.id.btn_theme);
		btnlover = (Button) findViewById(R.id.btnlover);

		// Load AdmobAds
		if (networkstatus.getInstance(MainActivity.this).isOnline(
				MainActivity.this)) {
			// The banner is built only when online; otherwise, R.id.banner stays empty.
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

		// The help screen opens only when online, and this button does not call loadAds.
		btnhelp.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (networkstatus.getInstance(MainActivity.this).isOnline(
						MainActivity.this)) {
					Intent i = new Intent(MainActivity.this,
							HelpTODevelopersActivity.class);
					startActivity(i);
				} else {
					Toast.makeText(MainActivity.this.getApplicationContext(),
							"Opps !! Require internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnlover.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, PhotoIntentActivity.class);
				startActivity(i);
				loadAds();
			}
		});

		btn_theme.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, Act_Change_Keyboard_THEME.class);
				startActivity(i);
				loadAds();
			}
		});

		btnchangebg.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, Act_Change_Keyboard_background.class);
				startActivity(i);
				loadAds();
			}
		});

		moreapps.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the publisher search link held in Global.moreapplink, and only when
				// online.
				if (networkstatus.getInstance(MainActivity.this).isOnline(
						MainActivity.this)) {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW,
							Uri.parse(Global.moreapplink));
					startActivity(goToMarket);
					loadAds();
				} else {
					Toast.makeText(MainActivity.this.getApplicationContext(),
							"Opps !! Require internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		choose_keyboard
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// showInputMethodPicker lets the user switch between enabled keyboards; if
						// the service lookup returns null, nothing happens and no ad is requested.
						InputMethodManager localInputMethodManager = (InputMethodManager) getApplicationContext()
								.getSystemService(INPUT_METHOD_SERVICE);
						if (localInputMethodManager != null) {
							localInputMethodManager.showInputMethodPicker();
							loadAds();
						}

					}
				});

		enable_keyboard
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the system screen where input methods are enabled; the action
						// string is the value of Settings.ACTION_INPUT_METHOD_SETTINGS.
						startActivity(new Intent(
								"android.settings.INPUT_METHOD_SETTINGS"));
						loadAds();
					}

				});

		btn_share.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (networkstatus.getInstance(MainActivity.this).isOnline(
						MainActivity.this)) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The share text is two newlines and a space, followed by the store URL prefix
					// with this app's package name appended. Example: for package a.b, the text
					// ends with details?id=a.b.
					String shareBody = "\n\n "
							+ Global.applink
							+ MainActivity.this.getPackageName();
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							MainActivity.this.getResources().getString(
									R.string.title_activity_main));
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							shareBody);
					startActivity(Intent.createChooser(sharingIntent,
							MainActivity.this.getResources().getString(
									R.string.Share_App)));
					loadAds();
				} else {
					Toast.makeText(MainActivity.this.getApplicationContext(),
							"Opps !! Require internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnlike.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (networkstatus.getInstance(MainActivity.this).isOnline(
						MainActivity.this)) {
					// Store page of this app, built the same way as the share link.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW,
							Uri.parse(Global.applink
									+ MainActivity.this.getPackageName()));
					startActivity(goToMarket);
					loadAds();
				} else {
					Toast.makeText(MainActivity.this.getApplicationContext(),
							"Opps !! Require internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		imageLoader = new ImageLoader(getApplicationContext());

		// Lifts StrictMode thread checks on the main thread; the feed is still fetched on the
		// worker thread below.
		android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		android.os.StrictMode.setThreadPolicy(policy);

		// This try covers only the connectivity check and starting the thread; exceptions inside
		// run() are caught there.
		try {

			// HorizontalAds method start
			if (networkstatus.getInstance(MainActivity.this).isOnline(
					MainActivity.this)) {
				new Thread(new Runnable() {
					public void run() {
						// There is no per-item try here, so any exception during the fetch or
						// parse ends the loop early. Items added before it stay in appsList, and
						// the UI step below still runs.
						try {
							appsList = new ArrayList<HashMap<String, String>>();
							XMLParser parser = new XMLParser();
							String xml = parser.getXmlFromUrl(Global.HoriZontal_URL); // getting
																						// XML
																						// from
																						// URL
							Document doc = parser.getDomElement(xml); // getting DOM
																		// element
							NodeList nl = doc.getElementsByTagName(KEY_item);
							// looping through all item nodes <item>
							for (int i = 0; i < nl.getLength(); i++) {
								// creating new HashMap
								HashMap<String, String> map = new HashMap<String, String>();
								Element e = (Element) nl.item(i);

								// adding each child node to HashMap key => value
								map.put(KEY_Applink, parser.getValue(e, KEY_Applink));
								map.put(KEY_iconlink, parser.getValue(e, KEY_iconlink));
								// adding HashList to ArrayList
								appsList.add(map);
							}
						} catch (Exception s) {
						}
						// Runs even after a failed fetch; an empty list simply adds no icons.
						runOnUiThread(new Runnable() {
							public void run() {
								LinearLayout lin = (LinearLayout) findViewById(R.id.adView);

								// Adds one icon per feed item to R.id.adView, in feed order.
								for (int i = 0; i < appsList.size(); i++) {

									final ImageView imageView = new ImageView(MainActivity.this);
									imageView.setPadding(8, 8, 8, 8);

									// Each icon's side is one eighth of the display height, e.g. a
									// display 1920 pixels tall gives 240 by 240 icons. The size is
									// read again for every item.
									Display display = getWindowManager().getDefaultDisplay();
									Point size = new Point();
									display.getSize(size);
									int height = size.y;

									android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
											height / 8, height / 8);
									imageView.setLayoutParams(layoutParams);

									HashMap<String, String> map = appsList.get(i);
									// The link is stored on the view's tag and read back in the
									// click handler.
									imageView.setTag(map.get(KEY_Applink));
									imageLoader.DisplayImage(map.get(KEY_iconlink), imageView);

									lin.addView(imageView);

									// A single 350-degree spin around the icon's centre over 1000
									// ms, with no repeat.
									RotateAnimation anim = new RotateAnimation(0f, 350f,
											Animation.RELATIVE_TO_SELF, 0.5f,
											Animation.RELATIVE_TO_SELF, 0.5f);
									anim.setInterpolator(new LinearInterpolator());
									anim.setRepeatCount(0);
									anim.setDuration(1000);

									// Start animation
									imageView.startAnimation(anim);

									imageView.setOnClickListener(new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {
											String Applink = imageView.getTag().toString();
											OpenPlaystore(Applink);
										}

										private void OpenPlaystore(final String applink) {
											AlertDialog.Builder builder1 = new AlertDialog.Builder(
													MainActivity.this);
											builder1.setMessage("Are you sure want to go ??");
											builder1.setCancelable(true);

											builder1.setPositiveButton("Yes",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog, int id) {
															dialog.cancel();
															// Null links and schemes other than market, http or
															// https stop here with an error toast.
															if (!isOpenableLink(applink)) {
																Toast.makeText(
																		MainActivity.this
																				.getApplicationContext(),
																		"Opps.. Something Wrong..!!!",
																		Toast.LENGTH_LONG)
																		.show();
																return;
															}
															try {
																Intent goToMarket = new Intent(
																		Intent.ACTION_VIEW,
																		Uri.parse(applink));
																startActivity(goToMarket);

															} catch (Exception e) {

																try {

																	String link = applink
																			.replace(
																					"market://details?id=",
																					"https://play.google.com/store/apps/details?id=");
																	Intent goToMarket = new Intent(
																			Intent.ACTION_VIEW,
																			Uri.parse(link));
																	startActivity(goToMarket);

																} catch (Exception e1) {

																	Toast.makeText(
																			MainActivity.this
																					.getApplicationContext(),
																			"Opps.. Something Wrong..!!!",
																			Toast.LENGTH_LONG)
																			.show();
																}

															}

														}
													});

											builder1.setNegativeButton("No",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog, int id) {
															dialog.cancel();
														}
													});

											AlertDialog alert11 = builder1.create();
											alert11.show();

										}
									});

								}
							}
						});
					}
				}).start();

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Back finishes the activity and requests an interstitial. The key code is changed to
	 * KEYCODE_1 before the super call, so super does not treat the event as a back press. Every
	 * key, handled or not, returns true and is marked as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			keyCode = KeyEvent.KEYCODE_1;
			finish();
			loadAds();
		}
		super.onKeyDown(keyCode, event);
		return true;
	}
	/**
	 * Scheme check run before any icon link is opened. It trims and parses the link, accepting
	 * only market, https or http in any letter case; null or scheme-less text is refused.
	 */
	private static boolean isOpenableLink(String link) {
		if (link == null) {
			return false;
		}
		String scheme = Uri.parse(link.trim()).getScheme();
		return scheme != null
				&& (scheme.equalsIgnoreCase("market")
						|| scheme.equalsIgnoreCase("https")
						|| scheme.equalsIgnoreCase("http"));
	}

	/**
	 * Shares one InterstitialAd with onCreate. Each call starts a load and shows an ad only if one
	 * is already loaded at that moment, so a newly started load typically appears on a later call.
	 */
	public void loadAds() {
		this.interstitialAds.loadAd(this.adRequest1);

		if (this.interstitialAds.isLoaded()) {
			this.interstitialAds.show();

		}
	}
}
