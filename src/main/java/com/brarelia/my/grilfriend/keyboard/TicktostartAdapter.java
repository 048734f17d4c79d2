/*
 * Grid adapter over a list of app records, each a map of strings read with TicktoStartActivity's
 * keys. Each cell gets a fresh grid_item view showing the record's title. Its icon is requested
 * from the record's icon link through one ImageLoader shared by all cells, so an icon URL that has
 * loaded once is served from that loader's cache.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TicktostartAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;

	public TicktostartAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		imageLoader = new ImageLoader(a.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		HashMap<String, String> app = data.get(position);
		((TextView) vi.findViewById(R.id.title)).setText(app.get(TicktoStartActivity.KEY_TITLE));
		imageLoader.DisplayImage(app.get(TicktoStartActivity.KEY_iconlink), (ImageView) vi.findViewById(R.id.icon));
		return vi;
	}
}
