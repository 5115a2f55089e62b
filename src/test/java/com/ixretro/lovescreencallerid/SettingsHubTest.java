/*
 * Tests the settings hub and its two chooser screens. It covers caller-id toggling and whether the
 * setting lasts in Settings, the hub buttons that start each screen, and the background and slider
 * choices that save their index and close the chooser.
 */
package com.ixretro.lovescreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.util.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsHubTest extends AppTestBase {

	/**
	 * Checks both the stored flag and what the checkbox shows, comparing the middle pixel of its
	 * drawable with the middle of btn_true or btn_false.
	 */
	private void assertCallerId(MainActivity hub, boolean on) {
		assertEquals(on, Settings.getInstance(app).getIsCallerId());
		ImageView checkbox = (ImageView) hub.findViewById(R.id.img_checkbox);
		assertEquals(middle(resource(on ? R.drawable.btn_true : R.drawable.btn_false)),
				middle(bitmapOf(checkbox.getDrawable())));
	}

	@Test
	public void rowAndCheckboxEachFlipCallerIdAndItSurvivesReopening() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Caller id starts on. The row, then the checkbox twice, take it from true to false, true
		// and false, so the reopened hub must read false from Settings.
		assertCallerId(hub, true);
		hub.findViewById(R.id.img_set_caller_id).performClick();
		assertCallerId(hub, false);
		hub.findViewById(R.id.img_checkbox).performClick();
		assertCallerId(hub, true);
		hub.findViewById(R.id.img_checkbox).performClick();

		MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertCallerId(reopened, false);
		reopened.findViewById(R.id.img_set_caller_id).performClick();
		assertCallerId(reopened, true);
	}

	@Test
	public void hubButtonsOpenTheirScreens() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.img_set_photo, R.id.img_set_bg, R.id.img_set_slider };
		Class<?>[] screens = { SetPhotoActivity.class, BackgroundActivity.class, SetSliderActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			// Each click's started intent is read right after that click, so the three starts are
			// checked in order.
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void choosingBackgroundSavesItsIndex() {
		BackgroundActivity chooser = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
		Gallery gallery = (Gallery) chooser.findViewById(R.id.fancyCoverFlow);
		assertEquals(29, gallery.getCount());
		// Clicking position 7 should store 7 as the background index and finish the chooser.
		gallery.performItemClick(gallery.getSelectedView(), 7, 7);
		assertEquals(7, Settings.getInstance(app).getResourceId());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void choosingSliderSavesItsIndex() {
		SetSliderActivity chooser = Robolectric.buildActivity(SetSliderActivity.class).setup().get();
		LinearLayout list = (LinearLayout) chooser.findViewById(R.id.ll_slider_img);
		assertEquals(10, list.getChildCount());
		// Checked before the click, so the finish seen afterwards can only come from choosing a
		// slider.
		assertFalse(chooser.isFinishing());
		list.getChildAt(4).performClick();
		assertEquals(4, Settings.getInstance(app).getSliderId());
		assertTrue(chooser.isFinishing());
	}
}
