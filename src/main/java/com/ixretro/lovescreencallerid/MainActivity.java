/*
 * Runs the settings home screen: a caller-ID on/off toggle saved in Settings, buttons that open
 * the background, photo and slider screens, a banner ad and an interstitial ad. The toggle keeps
 * the checked field, the checkbox image and the stored flag in step.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {

	ImageView img_checkbox;
	AdView adView;
	boolean checked = true;
	Settings settings;
	InterstitialAd mInterstitialAd;
	AdRequest.Builder adRequestBuilder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		settings = Settings.getInstance(this);
		img_checkbox = (ImageView) findViewById(R.id.img_checkbox);
		img_checkbox.setOnClickListener(this);
		findViewById(R.id.img_set_bg).setOnClickListener(this);
		findViewById(R.id.img_set_photo).setOnClickListener(this);
		findViewById(R.id.img_set_slider).setOnClickListener(this);
		findViewById(R.id.img_set_caller_id).setOnClickListener(this);
		// checked starts from the stored flag so that the first tap flips it the right way; a
		// stored true makes the first tap save false.
		checked = settings.getIsCallerId();
		if (settings.getIsCallerId())
			img_checkbox.setImageResource(R.drawable.btn_true);
		else
			img_checkbox.setImageResource(R.drawable.btn_false);

		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
	    adRequestBuilder = new AdRequest.Builder();
	    mInterstitialAd.loadAd(adRequestBuilder.build());
	    
	    // The interstitial is shown as soon as it finishes loading, over this screen; closing it
	    // does nothing further.
	    mInterstitialAd.setAdListener(new AdListener() {

	        @Override
	        public void onAdLoaded() {
	            mInterstitialAd.show();
	        }

	        @Override
	        public void onAdClosed() {
	        }
	    });
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// A tap on the caller-ID row or on its checkbox toggles the flag.
		case R.id.img_checkbox:
		case R.id.img_set_caller_id:
			if (checked) {
				img_checkbox.setImageResource(R.drawable.btn_false);
				checked = false;
				settings.setIsCallerId(false);
			} else {
				img_checkbox.setImageResource(R.drawable.btn_true);
				checked = true;
				settings.setIsCallerId(true);
			}
			break;
		case R.id.img_set_photo:
			// intent is declared in this case and assigned in the later ones; this compiles
			// because a switch body is a single scope.
			Intent intent = new Intent(MainActivity.this,
					SetPhotoActivity.class);
			startActivity(intent);
			break;

		case R.id.img_set_bg:
			intent = new Intent(MainActivity.this, BackgroundActivity.class);
			startActivity(intent);
			break;
		case R.id.img_set_slider:
			intent = new Intent(MainActivity.this, SetSliderActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}

	}

	/** Releases the banner, so that it does not keep this screen alive. */
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
