/*
 * Adapter that shows an array of drawable resource ids as 150 by 150 image tiles stretched to fit,
 * using Global.THEMEId when no array is given. Both the item and the id are just the position, so
 * click handlers index the same array themselves.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class THEME_ImageAdapter extends BaseAdapter {

	Context context;
	int[] imageIds;

	public THEME_ImageAdapter(Context c) {
		this(c, Global.THEMEId);
	}

	public THEME_ImageAdapter(Context c, int[] ids) {
		context = c;
		imageIds = ids;
	}

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
