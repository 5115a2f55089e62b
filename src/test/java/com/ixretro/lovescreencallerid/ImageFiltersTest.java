/*
 * Checks every filter on 1 by 1 bitmaps, whose single pixel makes each expected colour a number
 * that can be traced by hand through the filter's formula and the clamping in ImageFilters.
 */
package com.ixretro.lovescreencallerid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

public class ImageFiltersTest extends AppTestBase {
	private final ImageFilters filters = new ImageFilters();

	private static Bitmap pixel(int colour) {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, colour);
		return bitmap;
	}

	/**
	 * Compares hex strings so a failure prints both colours readably.
	 */
	private static void assertPixel(int expected, Bitmap actual) {
		assertEquals(Integer.toHexString(expected), Integer.toHexString(actual.getPixel(0, 0)));
	}

	@Test
	public void channelsStayWithinRangeAndEachFilterKeepsItsRule() {
		Bitmap colour = pixel(Color.rgb(200, 100, 20));
		// Alpha 200 goes in and must come out unchanged while the colour channels move.
		assertEquals(200, Color.alpha(filters.applyBrightnessEffect(pixel(Color.argb(200, 20, 20, 20)), 80).getPixel(0, 0)));
		// Clamping at 255 and at 0.
		assertPixel(Color.rgb(255, 180, 100), filters.applyBrightnessEffect(colour, 80));
		// Every channel falls below zero, for example 200 - 300 = -100, and is clamped to 0.
		assertPixel(Color.rgb(0, 0, 0), filters.applyBrightnessEffect(colour, -300));
		// Contrast 70 gives factor 2.89, which sends white to about 496 before clamping.
		assertPixel(Color.rgb(255, 255, 255), filters.applyContrastEffect(pixel(Color.WHITE), 70));
		// Boost raises only the channel its type names.
		assertPixel(Color.rgb(220, 100, 20), filters.applyBoostEffect(colour, 1, 10));
		// 100 × 1.1 = 110, while red and blue stay as they were.
		assertPixel(Color.rgb(200, 110, 20), filters.applyBoostEffect(colour, 2, 10));
		assertPixel(Color.rgb(200, 100, 22), filters.applyBoostEffect(colour, 3, 10));
		// 250 × 1.1 = 275, which is clamped to 255.
		assertPixel(Color.rgb(255, 100, 20), filters.applyBoostEffect(pixel(Color.rgb(250, 100, 20)), 1, 10));
		// Colour depth rounds to multiples, shading keeps the colour's bits, tint 0 and 360 keep the hue.
		assertPixel(Color.rgb(192, 96, 32), filters.applyDecreaseColorDepthEffect(colour, 32));
		assertPixel(Color.rgb(200, 100, 0), filters.applyShadingFilter(colour, Color.YELLOW));
		// At 360 degrees cosine is 1 and sine is 0 up to rounding error, so after rounding the
		// pixel comes back unchanged.
		assertPixel(colour.getPixel(0, 0), filters.applyTintEffect(colour, 360));
		int grey = filters.applyGreyscaleEffect(colour).getPixel(0, 0);
		// 0.299 × 200 + 0.587 × 100 + 0.114 × 20 = 120.78, which rounds to 121.
		assertEquals(Color.rgb(121, 121, 121), grey);
		assertPixel(grey, filters.applySaturationFilter(pixel(grey), 1));
		// The luminance, 120.78, plus twice each channel's distance from it gives 279.22, 79.22
		// and -80.78, which are clamped to 255, 79 and 0.
		assertPixel(Color.rgb(255, 79, 0), filters.applySaturationFilter(colour, 1));
		// White stays white because 1 raised to 1 / 1.8 is 1.
		assertPixel(Color.rgb(255, 255, 255), filters.applyGammaEffect(pixel(Color.rgb(255, 255, 255)), 1.8, 1.8, 1.8));
	}
}
