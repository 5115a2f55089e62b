/*
 * Drives the call screen end to end. A ringing broadcast goes through IncomingCallReceiver, and
 * the intent it starts builds AcceptCallActivity. Contact names come from CursorProvider,
 * registered under the contacts authority. Images come from Settings, the resource tables or files
 * in the app's external folder. Touch events on the slider's SeekBar stand in for a finger, and
 * the shadow TelephonyManager changes call states. Each test starts from fresh Settings, so values
 * left unset are the app's defaults.
 */
package com.ixretro.lovescreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.util.Constant;
import com.example.util.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IncomingCallTest extends AppTestBase {

	/** The host's part: the phone rings with this number. */
	private Intent ring(String number) {
		// Carries what the phone's own broadcast carries: the ringing state and the number.
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(ringing);
		// Delivery is queued on the main looper, so the receiver runs only during idle.
		idle();
		// Returns the started intent, or null when the receiver started nothing; reading it also
		// removes it from the shadow's queue.
		return shadowOf(app).getNextStartedActivity();
	}

	private ActivityController<AcceptCallActivity> openCallScreen(String number) {
		// Routes the screen's contact lookup to CursorProvider by registering it under
		// PhoneLookup's authority.
		Robolectric.setupContentProvider(CursorProvider.class, PhoneLookup.CONTENT_FILTER_URI.getAuthority());
		// The lookup URI ends in the number, so only 5550100 finds Juliet. The values follow the
		// projection the screen queries with.
		CursorProvider.rows.put("5550100", new Object[] { "Juliet", "42" });
		// Building from the intent the receiver started gives the screen the real extras; setup
		// runs it up to resumed and visible.
		return Robolectric.buildActivity(AcceptCallActivity.class, ring(number)).setup();
	}

	private AcceptCallActivity callScreen(String number) {
		return openCallScreen(number).get();
	}

	private static String text(AcceptCallActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger drags the slider's thumb from the middle to this fraction of its width and lets go. */
	private static void slide(AcceptCallActivity screen, float to) {
		SeekBar bar = (SeekBar) screen.findViewById(R.id.slider_seekbar);
		long now = SystemClock.uptimeMillis();
		// The press starts at the bar's middle, where the thumb rests, and y stays on the bar's
		// centre line.
		float y = bar.getHeight() / 2f, x = to * bar.getWidth();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Writes into a folder named after the app in external storage, where the call screen looks
	 * for a background and a photo.
	 */
	private void writeFile(String name, int colour) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
		folder.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// One solid colour, so middle() reads it; JPEG can shift it slightly, which is why the
		// background check uses a range.
		bitmap.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	@Test
	public void ringingOpensCallScreenOnlyWhileCallerIdIsOn() {
		// Fresh Settings have caller ID on, so the first ring opens the screen.
		Intent call = ring("5550100");
		assertEquals(AcceptCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("5550100", call.getStringExtra("incomingnumber"));
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		Settings.getInstance(app).setIsCallerId(false);
		// With caller ID off the receiver starts nothing, so no intent is queued.
		assertNull(ring("5550100"));
	}

	@Test
	public void knownCallerWithSavedBackgroundDefaultHeartAndShapePin() {
		// Through the tables, resource 4 and shape 9 point at bg_5 and pin_10.
		Settings.getInstance(app).setResourceId(4);
		Settings.getInstance(app).setShapeId(9);
		AcceptCallActivity screen = callScreen("5550100");
		assertEquals("Juliet", text(screen, R.id.contactName));
		assertEquals("5550100", text(screen, R.id.contactNumber));
		assertEquals(middle(resource(Constant.img_backgrounds[4])),
				middle(bitmapOf(screen.findViewById(R.id.main_screen).getBackground())));
		ImageView photo = (ImageView) screen.findViewById(R.id.image);
		// sameAs needs equal size, configuration and pixels, so this shows the default heart was
		// used unaltered.
		assertTrue(resource(R.drawable.default_heart).sameAs(bitmapOf(photo.getDrawable())));
		assertNotNull(photo.getAnimation());
		assertTrue(resource(Constant.img_pin[9]).sameAs(bitmapOf(((ImageView) screen.findViewById(R.id.pin)).getDrawable())));
		// No slider was chosen, so the default slider id picks the track.
		assertEquals(middle(resource(Constant.img_sliders[Settings.getInstance(app).getSliderId()])),
				middle(bitmapOf(screen.findViewById(R.id.rl_slider).getBackground())));
	}

	@Test
	public void unknownCallerWithBackgroundAndPhotoFromAppFolder() throws Exception {
		// Files in the app folder take the place of the saved background and the default heart.
		writeFile("background.jpg", Color.rgb(0, 0, 200));
		writeFile("lovescreencallerid.png", Color.rgb(0, 200, 0));
		// 5550199 has no row in CursorProvider, so the lookup comes back empty and the name shows
		// as Unknown.
		AcceptCallActivity screen = callScreen("5550199");
		assertEquals("Unknown", text(screen, R.id.contactName));
		assertEquals("5550199", text(screen, R.id.contactNumber));
		int background = middle(bitmapOf(screen.findViewById(R.id.main_screen).getBackground()));
		// JPEG is lossy, so blue is checked within a range; the PNG photo below is compared
		// exactly.
		assertTrue(Color.blue(background) > 190 && Color.red(background) < 10);
		ImageView photo = (ImageView) screen.findViewById(R.id.image);
		assertEquals(Color.rgb(0, 200, 0), middle(bitmapOf(photo.getDrawable())));
	}

	@Test
	public void unreadableAppFolderKeepsSavedBackgroundAndDefaultHeart() throws Exception {
		// listFiles() gives null for a folder that cannot be read. Tests may run as root, who reads
		// every folder, so a plain file stands in the folder's place, which gives the same null.
		Environment.getExternalStorageDirectory().mkdirs();
		new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).createNewFile();
		AcceptCallActivity screen = callScreen("5550100");
		assertEquals("Juliet", text(screen, R.id.contactName));
		// Nothing in the folder can be listed, so the default resource id and the heart remain.
		assertEquals(middle(resource(Constant.img_backgrounds[Settings.getInstance(app).getResourceId()])),
				middle(bitmapOf(screen.findViewById(R.id.main_screen).getBackground())));
		ImageView photo = (ImageView) screen.findViewById(R.id.image);
		assertTrue(resource(R.drawable.default_heart).sameAs(bitmapOf(photo.getDrawable())));
	}

	@Test
	public void slidingToAcceptAnswersAndHangUpEndsTheCall() {
		AcceptCallActivity screen = callScreen("5550100");
		// Released at the middle, neither end is reached, so the slider stays visible and the
		// thumb rests at 50.
		slide(screen, 0.5f);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.slidetounlock).getVisibility());
		assertEquals(50, ((SeekBar) screen.findViewById(R.id.slider_seekbar)).getProgress());

		// Releasing at the right end answers the call: the screen sends a media button and a
		// headset plug broadcast, hides the slider, shows the hang-up button and stays open.
		slide(screen, 1f);
		List<String> sent = new ArrayList<String>();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			sent.add(broadcast.getAction());
		}
		assertTrue(sent.contains(Intent.ACTION_MEDIA_BUTTON));
		assertTrue(sent.contains(Intent.ACTION_HEADSET_PLUG));
		assertEquals(View.GONE, screen.findViewById(R.id.slidetounlock).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_cut_call).getVisibility());
		assertFalse(screen.isFinishing());

		// Tapping hang-up is what closes the screen.
		screen.findViewById(R.id.img_cut_call).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void slidingToRejectEndsTheCallAndBackDoesNot() {
		AcceptCallActivity screen = callScreen("5550100");
		// Back is ignored while the call screen is up.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		// Releasing at the left end rejects the call and closes the screen.
		slide(screen, 0f);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void phoneGoingIdleAfterRingingOrOffHookClosesTheScreen() {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		ActivityController<AcceptCallActivity> closed = openCallScreen("5550100");
		AcceptCallActivity screen = closed.get();
		// IDLE with no earlier ringing or off-hook state is ignored.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(screen.isFinishing());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// Ringing followed by idle means the call ended, so the screen closes.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(screen.isFinishing());
		// Once closed, the screen stops listening, so it cannot end later calls.
		closed.destroy();
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());

		// Off-hook followed by idle, an answered call that was hung up, closes a new screen too.
		AcceptCallActivity answered = callScreen("5550100");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(answered.isFinishing());
	}
}
