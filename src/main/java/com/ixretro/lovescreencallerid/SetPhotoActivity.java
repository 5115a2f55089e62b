/*
 * Lets the user take a camera photo or pick a gallery image, crop it, place it inside a shaped
 * frame with an optional colour effect, and save the framed picture as a PNG. A captured or picked
 * image is decoded at a reduced sample size, scaled so its shorter side equals the screen width,
 * and shown in the crop view. Pressing done copies the crop into croppedImage and cropimage_new
 * and builds the frame and effect strips. Frame taps and effect taps both end in makeMaskImage,
 * which redraws result from cropimage_new and frame_index. The frame, effect and save buttons act
 * only once done has set is_image_get.
 */
package com.ixretro.lovescreencallerid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.example.util.Constant;
import com.example.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * A single onClick serves every button registered in onCreate, switching on the view id.
 */
public class SetPhotoActivity extends Activity implements OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
	 * launched activity returned.
	 */
	private static final int REQUEST_CAMERA = 0;
	private static final int SELECT_FILE = 1;
	private static final int CROP_PIC = 2;

	/**
	 * bm_gallery_camera holds the decoded, screen-scaled picture shown in the crop view; each
	 * rotation replaces it with a rotated copy.
	 */
	Bitmap bm_original = null, bm_gallery_camera = null;
	/**
	 * Ten thumbnails: the plain crop at position 0, then nine filtered copies in the same order as
	 * the branches of applyEffects, so a thumbnail's position is also its effect index.
	 */
	private ArrayList<Bitmap> effect_bitmaps = null;

	ImageFilters imgFilter;
	/**
	 * The crop taken on done; effects never overwrite it, so effect 0 can go back to it.
	 */
	Bitmap croppedImage = null;
	boolean is_image_get = false;
	/**
	 * Written on the worker thread in applyEffects and read on the UI thread once the filter has
	 * finished.
	 */
	Bitmap thePic = null;
	/**
	 * Index into Constant.img_frames and Constant.img_masks for the frame currently shown; save
	 * stores it through settings.
	 */
	int frame_index = 0;

	ImageView img_camera, img_selected;
	LinearLayout ll_frame_img, ll_effect_img;

	Settings settings;

	Uri selectedImageUri;
	String filePath = "";

	ProgressDialog progress;

	/**
	 * result is the last composite built by makeMaskImage; this is the bitmap that save writes.
	 */
	Bitmap bit0, result = null;
	int screen_width, screen_height;
	/**
	 * cropimage_new is what frames are drawn over and what effects 1 to 9 filter. Each effect's
	 * output replaces it, so successive effects build on one another, while effect 0 resets it
	 * from croppedImage.
	 */
	Bitmap cropimage_new;

	CropImageView cropimage;

	InterstitialAd mInterstitialAd;
	AdRequest.Builder adRequestBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_photo);

		settings = Settings.getInstance(SetPhotoActivity.this);

		img_camera = (ImageView) findViewById(R.id.img_camera);
		img_camera.setOnClickListener(this);

		imgFilter = new ImageFilters();

		progress = new ProgressDialog(this);
		progress.setMessage("Please wait...");

		findViewById(R.id.img_gallery).setOnClickListener(this);
		findViewById(R.id.img_frames).setOnClickListener(this);
		findViewById(R.id.img_effects).setOnClickListener(this);
		findViewById(R.id.img_save).setOnClickListener(this);

		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.btn_rotate_left).setOnClickListener(this);
		findViewById(R.id.btn_rotate_right).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		img_selected = (ImageView) findViewById(R.id.img_selected);
		ll_frame_img = (LinearLayout) findViewById(R.id.ll_frame_img);
		ll_effect_img = (LinearLayout) findViewById(R.id.ll_effect_img);

		cropimage = (CropImageView) findViewById(R.id.CropImageView);

		// The interstitial is requested here, and the listener shows it as soon as it has loaded.
		mInterstitialAd = new InterstitialAd(SetPhotoActivity.this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.loadAd(adRequestBuilder.build());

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

	/**
	 * Needs croppedImage, so it runs only from done. Each filter is applied to the same 72 by 80
	 * copy with the same arguments that applyEffects later uses at full size.
	 */
	public void fillEffectBitmaps() {
		effect_bitmaps = new ArrayList<Bitmap>();

		bit0 = Bitmap.createScaledBitmap(croppedImage, 72, 80, true);
		effect_bitmaps.add(bit0);
		

		effect_bitmaps.add(imgFilter.applyBoostEffect(bit0, 1, 10));
		effect_bitmaps.add(imgFilter.applyBrightnessEffect(bit0, 80));
		effect_bitmaps.add(imgFilter.applyDecreaseColorDepthEffect(bit0, 32));
		effect_bitmaps.add(imgFilter.applyContrastEffect(bit0, 70));
		effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 1.8, 1.8, 1.8));
		effect_bitmaps.add(imgFilter.applyGreyscaleEffect(bit0));
		effect_bitmaps.add(imgFilter.applySaturationFilter(bit0, 1));
		effect_bitmaps.add(imgFilter.applyShadingFilter(bit0, Color.YELLOW));
		effect_bitmaps.add(imgFilter.applyTintEffect(bit0, 100));
	}

	/**
	 * result takes the mask's size. The picture is drawn at the top-left corner and clipped to the
	 * mask bounds, and any part of the mask it does not cover stays transparent. The picture's
	 * pixels are kept only where the mask is opaque, and the frame is then drawn over both with
	 * normal blending.
	 */
	public void makeMaskImage(Bitmap bitmap, int frame_id, int mask_id) {

		// drawMask image
		Bitmap drawMask = BitmapFactory.decodeResource(getResources(), mask_id);

		// create a transparent mutable bitmap the size of the mask
		result = Bitmap.createBitmap(drawMask.getWidth(), drawMask.getHeight(),
				Config.ARGB_8888);

		Bitmap frame_bit = BitmapFactory.decodeResource(getResources(),
				frame_id);

		// draw the picture, cut it with the mask, then put the frame on top
		Canvas mCanvas = new Canvas(result);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps what is already on the canvas and scales its alpha by the mask's alpha, so
		// pixels under transparent mask areas vanish.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		mCanvas.drawBitmap(bitmap, 0, 0, null);
		mCanvas.drawBitmap(drawMask, 0, 0, p);
		mCanvas.drawBitmap(frame_bit, 0, 0, null);
		p.setXfermode(null);

		img_selected.setImageBitmap(result);
		// CENTER shows the composite at its own pixel size without scaling.
		img_selected.setScaleType(ScaleType.CENTER);
	}

	/**
	 * Rebuilds the effect strip from effect_bitmaps. Constant.effect_names needs at least as many
	 * entries as there are thumbnails, since it is indexed by the same i.
	 */
	private void fillUpEffects() {
		ll_effect_img.removeAllViewsInLayout();

		for (int i = 0; i < effect_bitmaps.size(); i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.list_item_image_horizontalview, null);
			lst_item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the Integer i set below, so the string parses back to the
					// thumbnail's position.
					int position = Integer.parseInt(v.getTag().toString());
					applyEffects(position);
				}
			});
			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_image);

			TextView txt_name = (TextView) lst_item_view
					.findViewById(R.id.txt_name);
			txt_name.setText(Constant.effect_names[i]);

			img_image.setImageBitmap(effect_bitmaps.get(i));

			lst_item_view.setTag(i);

			ll_effect_img.addView(lst_item_view);
		}

	}

	/**
	 * The filter runs on a new thread so the UI stays responsive, while showing and dismissing the
	 * dialog and redrawing go through runOnUiThread because views may be touched only on the UI
	 * thread. An index outside 0 to 9 leaves thePic as it was.
	 */
	private void applyEffects(final int index) {

		new Thread() {
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progress.show();
					}
				});

				if (index == 0) {
					// Effect 0 rescales the untouched crop instead of filtering, which undoes
					// earlier effects.
					thePic = getResizeBitmap(croppedImage);
				} else if (index == 1) {
					thePic = imgFilter.applyBoostEffect(cropimage_new, 1, 10);
				} else if (index == 2) {
					thePic = imgFilter.applyBrightnessEffect(cropimage_new, 80);
				} else if (index == 3) {
					thePic = imgFilter.applyDecreaseColorDepthEffect(
							cropimage_new, 32);
				} else if (index == 4) {
					thePic = imgFilter.applyContrastEffect(cropimage_new, 70);
				} else if (index == 5) {
					thePic = imgFilter.applyGammaEffect(cropimage_new, 1.8,
							1.8, 1.8);
				} else if (index == 6) {
					thePic = imgFilter.applyGreyscaleEffect(cropimage_new);
				} else if (index == 7) {
					thePic = imgFilter.applySaturationFilter(cropimage_new, 1);
				} else if (index == 8) {
					thePic = imgFilter.applyShadingFilter(cropimage_new,
							Color.YELLOW);
				} else if (index == 9) {
					thePic = imgFilter.applyTintEffect(cropimage_new, 100);
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// cropimage_new is updated before masking so the redraw, later frame
						// changes and the next effect all use the filtered image.
						cropimage_new = thePic;
						makeMaskImage(thePic, Constant.img_frames[frame_index],
								Constant.img_masks[frame_index]);
						progress.dismiss();
					}
				});
			};
		}.start();
	}

	/**
	 * One entry per mask. Constant.img_frames and Constant.img_thumb_masks must have at least as
	 * many entries as Constant.img_masks, since all three share the index.
	 */
	private void fillUpFrames() {
		ll_frame_img.removeAllViewsInLayout();

		for (int i = 0; i < Constant.img_masks.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.list_item_image_horizontalview, null);
			lst_item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					// frame_index changes before the redraw so later effects and the saved shape
					// id refer to the same frame.
					frame_index = position;
					makeMaskImage(cropimage_new, Constant.img_frames[position],
							Constant.img_masks[position]);
				}
			});
			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_image);
			img_image.setImageResource(Constant.img_thumb_masks[i]);
			lst_item_view.setTag(i);
			ll_frame_img.addView(lst_item_view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// croppedImage must be set before masking and before the effect previews, since both read
		// it. Resetting cropimage_new starts effects from the new crop. Frame 0 is shown first,
		// and frame_index follows it.
		case R.id.btn_done:
			is_image_get = true;
			frame_index = 0;
			croppedImage = cropimage.getCroppedImage();
			cropimage_new = croppedImage;
			findViewById(R.id.ll_crop).setVisibility(View.GONE);
			findViewById(R.id.rl_set_photo).setVisibility(View.VISIBLE);
			makeMaskImage(croppedImage, Constant.img_frames[0],
					Constant.img_masks[0]);
			fillEffectBitmaps();
			fillUpEffects();
			fillUpFrames();

			break;
		case R.id.btn_rotate_left:
			// A rotation matrix makes createBitmap return a new bitmap with width and height
			// swapped; for example, 1080 by 1440 becomes 1440 by 1080. This needs a loaded picture
			// in bm_gallery_camera.
			Matrix matrix2 = new Matrix();
			matrix2.postRotate(-90);
			Bitmap rotatedBitmap1 = Bitmap.createBitmap(bm_gallery_camera, 0,
					0, bm_gallery_camera.getWidth(),
					bm_gallery_camera.getHeight(), matrix2, true);
			bm_gallery_camera = rotatedBitmap1;
			cropimage.setImageBitmap(bm_gallery_camera);
			break;
		case R.id.btn_rotate_right:
			Matrix matrix1 = new Matrix();
			matrix1.postRotate(90);
			Bitmap rotatedBitmap = Bitmap.createBitmap(bm_gallery_camera, 0, 0,
					bm_gallery_camera.getWidth(), bm_gallery_camera.getHeight(),
					matrix1, true);
			bm_gallery_camera = rotatedBitmap;
			cropimage.setImageBitmap(bm_gallery_camera);
			break;
		// Leaves the crop panel without taking a crop, so is_image_get and any earlier composite
		// stay as they were.
		case R.id.btn_cancel:
			findViewById(R.id.ll_crop).setVisibility(View.GONE);
			findViewById(R.id.rl_set_photo).setVisibility(View.VISIBLE);
			break;
		case R.id.img_gallery:

			// The chosen image comes back in onActivityResult under SELECT_FILE.
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(
					Intent.createChooser(intent, "Select File"), SELECT_FILE);

			break;
		case R.id.img_camera:
			// With EXTRA_OUTPUT the camera writes the full photo to temp.jpg in the external
			// storage root, and onActivityResult reads it back from there.
			Intent inte = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File f = new File(Environment.getExternalStorageDirectory(),
					"temp.jpg");
			inte.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			startActivityForResult(inte, REQUEST_CAMERA);
			break;
		case R.id.img_frames:
			// Opening one strip hides the other, so at most one is visible; a second tap on the
			// same button closes it.
			if (is_image_get) {
				findViewById(R.id.scroll_effects).setVisibility(View.GONE);
				if (findViewById(R.id.scroll_frames).getVisibility() == View.GONE)
					findViewById(R.id.scroll_frames).setVisibility(View.VISIBLE);
				else
					findViewById(R.id.scroll_frames).setVisibility(View.GONE);
			} else {
				Toast.makeText(SetPhotoActivity.this, "Please select image",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_effects:
			if (is_image_get) {
				findViewById(R.id.scroll_frames).setVisibility(View.GONE);
				if (findViewById(R.id.scroll_effects).getVisibility() == View.GONE)
					findViewById(R.id.scroll_effects)
							.setVisibility(View.VISIBLE);
				else
					findViewById(R.id.scroll_effects).setVisibility(View.GONE);
			} else {
				Toast.makeText(SetPhotoActivity.this, "Please select image",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_save:
			if (is_image_get) {
				// The fixed name used with saveTemp true means each save overwrites the previous
				// composite.
				settings.setShapeId(frame_index);
				saveBitmap(result, true);
				
			} else {
				Toast.makeText(SetPhotoActivity.this, "Please select image",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Returns the view's drawing cache, that is, what img_selected currently shows; the cache
	 * stays enabled afterwards.
	 */
	public Bitmap takeScreenshot() {
		img_selected.setDrawingCacheEnabled(true);
		Bitmap bm_tmp = img_selected.getDrawingCache();
		return bm_tmp;
	}

	/**
	 * Reads the DATA column of the first row, which is the picture's file path. A provider without
	 * file paths, such as a document app, gives no cursor or no such column, and then null.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaColumns.DATA) < 0)
			return null;
		int column_index = cursor
				.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Only RESULT_OK is handled, so a cancelled camera or picker leaves all state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				// look up the photo the camera wrote to external storage
				File f = new File(Environment.getExternalStorageDirectory()
						.toString());
				try {
					// If no temp.jpg is listed, f still names the directory; opening it then
					// fails, and the outer catch shows the toast. A null listing also ends up
					// there.
					for (File temp : f.listFiles()) {
						if (temp.getName().equals("temp.jpg")) {
							f = temp;
							break;
						}
					}
					bm_gallery_camera = decodeSampled(Uri.fromFile(f));
					bm_gallery_camera = getResizeBitmap(bm_gallery_camera);
					performCrop(bm_gallery_camera);

					// Once the crop view is showing, temp.jpg is deleted and the scaled picture is
					// kept as a quality 100 JPEG named by the current time in milliseconds. Write
					// failures are only printed, not shown to the user.
					String path = Environment.getExternalStorageDirectory()
							+ File.separator + "Phoenix"
							+ File.separator + "default";
					f.delete();
					OutputStream fOut = null;
					File file = new File(
							path,
							String.valueOf(System.currentTimeMillis()) + ".jpg");
					
					try {
						fOut = new FileOutputStream(file);

						bm_gallery_camera.compress(Bitmap.CompressFormat.JPEG,
								100, fOut);

						fOut.flush();
						fOut.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SetPhotoActivity.this, "Unable to load image",
							Toast.LENGTH_LONG).show();
				}

			} else if (requestCode == SELECT_FILE) {
				// The picker returns the chosen image as a URI in the intent's data.
				selectedImageUri = data.getData();

				String tempPath = getPath(selectedImageUri, SetPhotoActivity.this);

				// Without a file path the picture is read through its content address.
				try {
					bm_gallery_camera = decodeSampled(tempPath != null ? Uri
							.fromFile(new File(tempPath)) : selectedImageUri);
					bm_gallery_camera = getResizeBitmap(bm_gallery_camera);
					performCrop(bm_gallery_camera);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SetPhotoActivity.this, "Unable to load image",
							Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == CROP_PIC) {
				deleteTempFile();

				String tempPath = getPath(selectedImageUri, SetPhotoActivity.this);
				File file = new File(tempPath);
				file.delete();

				Bundle extras = data.getExtras();
				Bitmap thePic = extras.getParcelable("data");
			}
		}
	}

	/**
	 * Reads the picture twice: first its size, then the pixels, sampled down by the largest power
	 * of two that keeps the shorter side at least the screen width that getResizeBitmap scales it
	 * to. A camera photo is thus never decoded whole.
	 */
	private Bitmap decodeSampled(Uri uri) throws IOException {
		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		btmapOptions.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, btmapOptions);
		in.close();

		getScreenSize();
		btmapOptions.inSampleSize = 1;
		// Worked example: a 3000 by 4000 photo on a 1080-pixel-wide screen gives min 3000; 3000 /
		// 2 = 1500 ≥ 1080, so the sample becomes 2; 3000 / 4 = 750 < 1080 stops the loop, and the
		// photo decodes at 1500 by 2000. If the bounds are unknown, the loop never runs.
		while (Math.min(btmapOptions.outWidth, btmapOptions.outHeight)
				/ (btmapOptions.inSampleSize * 2) >= screen_width)
			btmapOptions.inSampleSize *= 2;

		btmapOptions.inJustDecodeBounds = false;
		in = getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, btmapOptions);
		in.close();
		return bitmap;
	}

	/**
	 * Swaps the main panel for the crop panel and loads the picture into the crop view; the crop
	 * is read later by done.
	 */
	private void performCrop(Bitmap newBitmap) {
		findViewById(R.id.ll_crop).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_set_photo).setVisibility(View.GONE);

		cropimage.setImageBitmap(newBitmap);
	}

	/**
	 * Any failure while deleting is ignored.
	 */
	private void deleteTempFile() {
		try {
			File imagePath = new File(getBasePath(), "temp.jpg");
			imagePath.delete();
		} catch (Exception ex) {
		}
	}

	/**
	 * The folder takes the app_name string as its name under the external storage root and is
	 * created if missing; the result of mkdirs is not checked.
	 */
	private File getBasePath() {
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);
		File myDir = new File(root + "/" + folder + "/");
		myDir.mkdirs();
		return myDir;
	}

	/**
	 * With saveTemp false the name carries a random number from 0 to 9999, so two saves can share
	 * a name and the later one replaces the earlier. filePath is set even if the write then fails,
	 * and the success toast appears only after the stream closes without error.
	 */
	public void saveBitmap(final Bitmap bitmap, final boolean saveTemp) {
		File myDir = getBasePath();
		String fname;
		if (saveTemp)
			fname = "lovescreencallerid.png";
		else {
			Random generator = new Random();
			int n = generator.nextInt(10000);
			fname = "Screenshot-" + n + ".png";
		}
		File imagePath = new File(myDir, fname);

		filePath = imagePath.getAbsolutePath();

		try {
			FileOutputStream fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			Toast.makeText(SetPhotoActivity.this, "Save Image successfully",
					Toast.LENGTH_SHORT).show();
		} catch (java.io.FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (java.io.IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	/**
	 * Worked example: 1500 by 2000 on a 1080-pixel-wide screen is portrait, so scale is 1080 /
	 * 1500 = 0.72, giving 1080 by 1440; 2000 by 1500 gives 1440 by 1080. Casts truncate, and
	 * smaller images are scaled up.
	 */
	public Bitmap getResizeBitmap(Bitmap imgScale) {

		getScreenSize();

		int width = screen_width;
		float scale;

		// scale so that the shorter side matches the screen width
		if (imgScale.getWidth() >= imgScale.getHeight()) {
			scale = (float) width / imgScale.getHeight();
		} else {
			scale = (float) width / imgScale.getWidth();
		}

		Bitmap img = Bitmap.createScaledBitmap(imgScale,
				(int) (imgScale.getWidth() * scale),
				(int) (imgScale.getHeight() * scale), true);

		return img;
	}

	@SuppressLint("NewApi")
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screen_width = size.x;
		screen_height = size.y;
	}
}
