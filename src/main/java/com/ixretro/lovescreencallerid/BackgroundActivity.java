/*
 * Shows every background of Constant.img_backgrounds in a Gallery whose adapter maps each position
 * straight to the table's index. It writes the tapped position to Settings as the resource id,
 * which the call screen later uses to pick its background.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.example.util.Constant;
import com.example.util.Settings;

/**
 * Background chooser: shows Constant.img_backgrounds side by side; choosing one saves its index
 * for the call screen and closes.
 */
public class BackgroundActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_background);

		Gallery gallery = (Gallery) findViewById(R.id.fancyCoverFlow);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return Constant.img_backgrounds.length;
			}

			public Object getItem(int position) {
				return Constant.img_backgrounds[position];
			}

			public long getItemId(int position) {
				return position;
			}

			// Builds a fresh ImageView on each call and stretches the drawable over a fixed 180 by
			// 320 pixel cell with FIT_XY, so every thumbnail has the same size whatever the
			// image's aspect ratio.
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView img = new ImageView(BackgroundActivity.this);
				img.setImageResource(Constant.img_backgrounds[position]);
				img.setLayoutParams(new Gallery.LayoutParams(180, 320));
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				return img;
			}
		});
		gallery.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position equals the table index because getItemId and getView use it unchanged.
		// Finishing right away returns to the screen that opened this one.
		Settings.getInstance(this).setResourceId(position);
		finish();
	}
}
