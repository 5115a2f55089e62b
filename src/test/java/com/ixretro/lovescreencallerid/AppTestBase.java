/*
 * Base for the app's Robolectric tests. Before each test it takes the application and resets the
 * static state kept by the app and by the test provider. It also offers helpers to drive the
 * paused main looper and to compare drawables by their bitmaps. Subclasses use app to send
 * broadcasts and reach resources.
 */
package com.ixretro.lovescreencallerid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.example.util.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Runs each test in a fresh app: the app's statics are reset, as a new process would have them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void freshApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// store is private, so reflection reaches it. Nulling it keeps Settings values written by
		// an earlier test, such as caller ID off, from carrying over.
		Field store = Settings.class.getDeclaredField("store");
		store.setAccessible(true);
		store.set(null, null);
		// Both collections are static and outlive a test, so they are emptied as well.
		StartActivity.list_app.clear();
		CursorProvider.rows.clear();
	}

	/** Runs what is due on the main looper: layout passes, posted work, delivered broadcasts. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that other threads hand back. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Gives other threads ten seconds, sleeping 10 ms between rounds so they can hand work
		// back.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before checking, so work posted with runOnUiThread has already run when the
			// condition is read.
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(10);
		}
	}

	protected Bitmap resource(int drawableId) {
		return BitmapFactory.decodeResource(app.getResources(), drawableId);
	}

	protected static Bitmap bitmapOf(Drawable drawable) {
		// Throws ClassCastException for a drawable that is not a BitmapDrawable.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/** The colour in the middle of a placeholder, which is one solid colour there. */
	protected static int middle(Bitmap bitmap) {
		// Uses integer halves: for a 40 by 40 bitmap this reads pixel (20, 20).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
