/*
 * Runs every effect through one private loop, filter. It copies the source's pixels into an int
 * array, splits each pixel into red, green and blue doubles and lets a PixelFilter rewrite them in
 * place. It then rounds and clamps the three values and rebuilds the pixel with its old alpha.
 * Each public method only builds the PixelFilter for its formula, capturing its parameters, and
 * some derive a constant once per call rather than per pixel. The source bitmap is only read; the
 * result is always a new ARGB_8888 bitmap of the same size.
 */
package com.ixretro.lovescreencallerid;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Photo effects. Each filter returns a new bitmap, computed pixel by pixel from the source, with
 * the alpha kept and every colour channel held within 0..255.
 */
public class ImageFilters {

	/** Changes one pixel's red, green and blue, given in rgb[0..2]. */
	private abstract static class PixelFilter {
		/**
		 * Receives the channels as doubles so a formula may overshoot 0..255 or produce fractions;
		 * filter rounds and clamps afterwards.
		 */
		abstract void apply(double[] rgb);
	}

	private Bitmap filter(Bitmap src, PixelFilter filter) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		// One buffer is reused for all pixels. The three assignments below refill it before each
		// call, so nothing carries from one pixel to the next.
		double[] rgb = new double[3];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			rgb[0] = Color.red(pixel);
			rgb[1] = Color.green(pixel);
			rgb[2] = Color.blue(pixel);
			filter.apply(rgb);
			pixels[i] = Color.argb(Color.alpha(pixel), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	/**
	 * Math.round gives a long, and min and max work on longs before the cast, so any value lands
	 * within 0..255; 495.975 becomes 496, then 255.
	 */
	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}

	/** Raises one channel (type 1 red, 2 green, 3 blue) by percent. */
	public Bitmap applyBoostEffect(Bitmap src, final int type, final float percent) {
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// type picks the array index, so only 1..3 are valid; any other value throws
				// ArrayIndexOutOfBoundsException on the first pixel. Percent 10 turns red 200 into
				// 220, and red 250 into 275, which is clamped to 255.
				rgb[type - 1] *= 1 + percent / 100;
			}
		});
	}

	/** Adds value to every channel; a negative value darkens. */
	public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				for (int c = 0; c < 3; c++)
					rgb[c] += value;
			}
		});
	}

	/** Rounds every channel to a multiple of bitOffset, leaving 256 / bitOffset levels. */
	public Bitmap applyDecreaseColorDepthEffect(Bitmap src, final int bitOffset) {
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// With bitOffset 32, 200 / 32 = 6.25 rounds to 6, giving 192. 20 / 32 = 0.625
				// rounds to 1, giving 32, so a channel can also round up.
				for (int c = 0; c < 3; c++)
					rgb[c] = Math.round(rgb[c] / bitOffset) * bitOffset;
			}
		});
	}

	/** Spreads the channels away from the middle grey; value is a percentage. */
	public Bitmap applyContrastEffect(Bitmap src, double value) {
		// Squares the scale factor once per call. Value 0 gives 1 and leaves pixels as they are,
		// 70 gives 2.89, and -100 gives 0, which turns every channel into 127.5 and so 128.
		final double contrast = Math.pow((100 + value) / 100, 2);
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// Each channel is mapped to 0..1, shifted so 0.5 is the centre, scaled, and mapped
				// back; white at factor 2.89 gives (0.5 × 2.89 + 0.5) × 255, about 496, which is
				// clamped to 255.
				for (int c = 0; c < 3; c++)
					rgb[c] = ((rgb[c] / 255 - 0.5) * contrast + 0.5) * 255;
			}
		});
	}

	/** Gamma-corrects each channel with its own gamma; above 1 lightens. */
	public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		final double[] gamma = { red, green, blue };
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// Channels are scaled to 0..1 before the power, so for a positive gamma, black
				// stays 0 and white stays 255, since 1 to any power is 1.
				for (int c = 0; c < 3; c++)
					rgb[c] = 255 * Math.pow(rgb[c] / 255, 1 / gamma[c]);
			}
		});
	}

	/** Sets every channel to the pixel's luminance. */
	public Bitmap applyGreyscaleEffect(Bitmap src) {
		// Level -1 makes the factor 1 + level zero, so every channel becomes the luminance itself.
		return applySaturationFilter(src, -1);
	}

	/** Moves each channel away from the pixel's luminance by (1 + level) times; level -1 is grey. */
	public Bitmap applySaturationFilter(Bitmap src, final int level) {
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// The weights sum to 1, so a pixel whose channels are equal keeps them at every
				// level. For 200, 100, 20 the luminance is 120.78.
				double grey = 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2];
				for (int c = 0; c < 3; c++)
					rgb[c] = grey + (rgb[c] - grey) * (1 + level);
			}
		});
	}

	/** Keeps of each channel only the bits that the shading colour has. */
	public Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
		// Splits the colour once per call, and each channel is masked with the same channel of
		// shadingColor. Yellow, 255, 255, 0, keeps red and green and clears blue.
		final int[] shade = { Color.red(shadingColor), Color.green(shadingColor), Color.blue(shadingColor) };
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				for (int c = 0; c < 3; c++)
					rgb[c] = (int) rgb[c] & shade[c];
			}
		});
	}

	/** Turns the hue by degree degrees, keeping the luminance. */
	public Bitmap applyTintEffect(Bitmap src, int degree) {
		// Cosine and sine are computed once per call. At 0 or 360 degrees cosine is 1 and sine 0,
		// so the red row reduces to (0.299 + 0.701) × r = r.
		double angle = Math.toRadians(degree);
		final double cos = Math.cos(angle), sin = Math.sin(angle);
		return filter(src, new PixelFilter() {
			void apply(double[] rgb) {
				// Copies the inputs first because each new channel reads all three old ones, and
				// rgb[0] is overwritten before rows two and three are computed.
				double r = rgb[0], g = rgb[1], b = rgb[2];
				rgb[0] = (.299 + .701 * cos + .168 * sin) * r + (.587 - .587 * cos + .330 * sin) * g
						+ (.114 - .114 * cos - .497 * sin) * b;
				rgb[1] = (.299 - .299 * cos - .328 * sin) * r + (.587 + .413 * cos + .035 * sin) * g
						+ (.114 - .114 * cos + .292 * sin) * b;
				rgb[2] = (.299 - .300 * cos + 1.25 * sin) * r + (.587 - .588 * cos - 1.05 * sin) * g
						+ (.114 + .886 * cos - .203 * sin) * b;
			}
		});
	}
}
