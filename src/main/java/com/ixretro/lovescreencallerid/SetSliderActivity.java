/*
 * Inflates one clickable item per entry of Constant.img_sliders into a horizontal row, showing the
 * slider image in each. On a tap it saves that item's position to Settings as the slider id, the
 * index SlideToUnlock later uses for its track.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.util.Constant;
import com.example.util.Settings;

/**
 * Slider chooser: lists the slider styles; choosing one saves its index for the call screen's
 * slider and closes.
 */
public class SetSliderActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_slider);

		LinearLayout ll_slider_img = (LinearLayout) findViewById(R.id.ll_slider_img);
		// Each item's tag holds its position, which onClick parses back.
		for (int i = 0; i < Constant.img_sliders.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.list_item_image_horizontalview, null);
			lst_item_view.setOnClickListener(this);
			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_image);
			img_image.setImageResource(Constant.img_sliders[i]);
			// The tag is an Integer, so its toString in onClick parses back to the same index.
			lst_item_view.setTag(i);
			ll_slider_img.addView(lst_item_view);
		}
	}

	@Override
	public void onClick(View v) {
		Settings.getInstance(this).setSliderId(Integer.parseInt(v.getTag().toString()));
		finish();
	}
}
