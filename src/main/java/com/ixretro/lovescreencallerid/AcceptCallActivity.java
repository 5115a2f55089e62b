/*
 * Shows a full-screen incoming-call screen that lets the user answer or end the call. onCreate
 * applies the chosen background and heart picture, taken either from an image in the app's folder
 * on external storage or from bundled resources. It then looks up the caller's contact name and
 * starts a call-state listener. The slider's accept path imitates a headset button press. Reject,
 * the cut button and the listener's return to idle all go through RejectCall, which ends the call
 * and closes the screen. The back key does nothing here.
 */
package com.ixretro.lovescreencallerid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.Constant;
import com.example.util.Settings;
import com.slidetounlock.widget.SlideToUnlock;

import java.io.File;

public class AcceptCallActivity extends Activity implements
		SlideToUnlock.OnUnlockListener {
	/**
	 * Stays null when the launching intent carries no extras.
	 */
	private String incomingnumber = null;
	private int state;

	String name = null;
	String contactId = null;
	View customHandler = null;
	ImageView img_rotate, img_pin, img_call_cut;
	long timeSwapBuff;
	long updatedTime;
	long startTime;
	long timeInMilliseconds;
	String filename;
	RelativeLayout rl_main;
	TextView contactName, contactNumber;
	private SlideToUnlock slideToUnlock;
	String file_exist;
	/**
	 * Last state the listener saw; it starts at 0, which is CALL_STATE_IDLE, so an idle event
	 * before any ringing ends nothing.
	 */
	private int prev_state;
	private PhoneStateListener phoneStateListener;
	Settings setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_accept_call);

		setting = Settings.getInstance(this);

		rl_main = (RelativeLayout) findViewById(R.id.main_screen);
		img_call_cut = (ImageView) findViewById(R.id.img_cut_call);
		img_rotate = (ImageView) findViewById(R.id.image);
		img_pin = (ImageView) findViewById(R.id.pin);
		contactName = (TextView) findViewById(R.id.contactName);
		contactNumber = (TextView) findViewById(R.id.contactNumber);

		slideToUnlock = (SlideToUnlock) findViewById(R.id.slidetounlock);
		slideToUnlock.setOnUnlockListener(this);
		// The resource background is set first so that an image named background in the app
		// folder, applied by getBackgroundPath, replaces it.
		rl_main.setBackgroundResource(Constant.img_backgrounds[setting.getResourceId()]);
		getBackgroundPath();
		// getshapePath may set img_rotate here, but getCreateBitmap below sets it again, so the
		// later image is the one shown.
		getshapePath();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			incomingnumber = bundle.getString("incomingnumber");
			state = bundle.getInt("state");

		}
		contactslookup(incomingnumber);
		// name stays null when no contact matches the number.
		if (name == null) {
			contactName.setText("Unknown");
		} else {
			contactName.setText(name);
		}
		contactNumber.setText(incomingnumber);
		getCreateBitmap();

		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				// Traced: RINGING stores RINGING; if the caller hangs up, IDLE finds RINGING,
				// stores IDLE and calls RejectCall. After OFFHOOK, the IDLE at hang-up does the
				// same. The second check sees IDLE once the first has run, so one idle event calls
				// RejectCall at most once.
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					prev_state = state;

				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					if (prev_state == TelephonyManager.CALL_STATE_OFFHOOK) {
						prev_state = state;
						RejectCall();
					}

					if (prev_state == TelephonyManager.CALL_STATE_RINGING) {
						prev_state = state;
						RejectCall();
					}

				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					prev_state = state;

				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

	/** Stops the call-state listener, which would otherwise outlive the screen and end later calls. */
	@Override
	protected void onDestroy() {
		TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	private void getCreateBitmap() {
		Bitmap bitmap;
		// Looks for <external storage>/<app name>/lovescreencallerid.png and falls back to the
		// bundled default_heart picture.
		File file = new File(getBasePathString() + "lovescreencallerid.png");
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(getBasePathString()
					+ "lovescreencallerid.png");
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_heart);
		}
		img_rotate.setImageBitmap(bitmap);
		// The stored shape id selects both the animation and the pin picture, so both arrays must
		// cover it.
		img_rotate.startAnimation(AnimationUtils.loadAnimation(AcceptCallActivity.this, Constant.img_anim[setting.getShapeId()]));
		Bitmap bitmap_pin = BitmapFactory.decodeResource(getResources(),Constant.img_pin[setting.getShapeId()]);
		img_pin.setImageBitmap(bitmap_pin);
	}

	private String getBasePathString() {
		// Builds the path with a trailing slash, ready for a file name to be appended; it does not
		// create the folder.
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);

		String myDir = root + "/" + folder + "/";
		return myDir;
	}

	public String getBackgroundPath() {
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);

		File myDir = new File(root + "/" + folder + "/");

		// The folder is created when missing; the result of mkdirs is not checked, and a failure
		// leaves listFiles returning null.
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		// listFiles gives null when the folder cannot be read, for example without the storage
		// permission, and the saved background then stays.
		File[] files = myDir.listFiles();
		for (File f : files != null ? files : new File[0])
			if (f.isFile()) {
				filename = f.getName();
				// replaceAll takes a regular expression, so the dot matches any character;
				// "background.jpg" becomes "background" and matches, and so does a file named just
				// background.
				if (filename.replaceAll(".jpg", "").equals("background")) {
					rl_main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(f.getAbsolutePath())));
					break;
				}
			}

		// Returns the last name examined, which is the matching one when found; with an empty
		// folder it returns whatever the shared filename field already held.
		return filename;
	}

	public String getshapePath() {
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);
		File myDir = new File(root + "/" + folder + "/");
		
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		// As in getBackgroundPath, an unreadable folder gives null and leaves the picture as it is.
		File[] files = myDir.listFiles();
		for (File f : files != null ? files : new File[0])
			if (f.isFile()) {
				filename = f.getName();
				// Same matching as in getBackgroundPath, here for lovescreencallerid.jpg or a file
				// named just lovescreencallerid.
				if (filename.replaceAll(".jpg", "").equals("lovescreencallerid")) {
					img_rotate.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(f.getAbsolutePath())));
					break;
				}
			}

		return filename;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void contactslookup(String number) {
		// PhoneLookup matches the number against stored contact numbers; only the display name and
		// the id are read.
		String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID, };
		// Setting the incoming number to the query
		Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		// Performing a query to get the details from database
		Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
		// Only the first matching contact is used; with no match both fields keep their earlier
		// values.
		if (cursor.moveToFirst()) {
			// Setting the values to the variables for displaying
			contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		cursor.close();
	}

	/**
	 * Ends the call through TelecomManager.endCall(). Any exception is only logged, and the
	 * screen then stays open.
	 */
	private void RejectCall() {
		TelecomManager telecom = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
		try {
			telecom.endCall();

			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error",
					"FATAL ERROR: could not connect to telephony subsystem");
			Log.e("Error", "Exception object: " + e);
		}
	}

	@Override
	public void onAccept() {

		img_call_cut.setVisibility(View.VISIBLE);
		slideToUnlock.setVisibility(View.GONE);

		// Imitates the release of a wired headset's hook button. The ordered broadcast reaches
		// only receivers that hold CALL_PRIVILEGED, and any exception is dropped so the screen
		// still switches.
		Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
		buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		try {
			sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
		} catch (Exception e) {
		}

		// Announces a plugged-in headset (state 1) only to receivers registered at run time, as
		// FLAG_RECEIVER_REGISTERED_ONLY requires.
		Intent headsetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
		headsetPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		headsetPluggedIntent.putExtra("state", 1);
		headsetPluggedIntent.putExtra("name", "Headset");

		// broadcast the intent along
		try {
			sendOrderedBroadcast(headsetPluggedIntent, null);
		} catch (Exception e) {
		}

		// After answering, the cut button is the way to end the call.
		img_call_cut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RejectCall();
			}
		});

	}

	@Override
	public void onReject() {
		RejectCall();
	}
	
	@Override
	public void onBackPressed() {
		// Left empty so the back key cannot close the call screen.
		return;
	}
}
