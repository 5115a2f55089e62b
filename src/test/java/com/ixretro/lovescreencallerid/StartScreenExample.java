/*
 * Finds the launcher activity through the package manager instead of naming a class, so it runs
 * whatever the manifest declares.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The README's start example, kept out of the default test run: starts the manifest's launcher
 * activity as the phone's launcher does, prints the texts on its screen and writes a PNG of it
 * to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenExample {

	@Test
	public void start() throws Exception {
		// setPackage keeps the query to this app; get(0) takes the first match and throws if no
		// launcher activity is declared.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		View screen = Robolectric.buildActivity(start, launcher).setup().get().getWindow().getDecorView();

		System.out.println("Started " + start.getSimpleName() + "; its texts:");
		printTexts(screen);
		// Uses the decor view's size after setup; createBitmap throws if either side is zero.
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		// The path is relative to the working directory; if the target folder does not exist, the
		// stream cannot be opened and the test fails.
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		png.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to target/start-screen.png");
	}

	/**
	 * Walks the view tree depth first and prints every TextView it meets, including subclasses
	 * such as buttons.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
