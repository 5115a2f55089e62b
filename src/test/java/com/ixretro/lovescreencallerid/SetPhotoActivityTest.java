/*
 * Drives the photo screen under Robolectric. Each test builds a fresh SetPhotoActivity and feeds
 * it a picture through the gallery, document or camera result. It then checks the crop panel, the
 * masked result, the frame and effect lists, saving, and the stored shape id. The helpers build on
 * each other: picture writes a JPEG twice as wide as it is tall, pickFromGallery returns it as a
 * chooser result, done adds the tap on Done, and pick taps a list item and waits for the new
 * picture. Views are read back as bitmaps so that sizes, shapes and colours can be compared pixel
 * by pixel.
 */
package com.ixretro.lovescreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.util.Constant;
import com.example.util.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SetPhotoActivityTest extends AppTestBase {
	private SetPhotoActivity screen;

	@Before
	public void openScreen() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		screen = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
	}

	/** A 200x100 picture in four colours, none of them grey, saved as a JPEG. */
	private static File picture(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		int[] colours = { Color.rgb(200, 60, 90), Color.rgb(40, 150, 210), Color.rgb(120, 200, 70), Color.rgb(230, 180, 40) };
		// Each pixel takes colour index (x / 100) * 2 + y / 50, which gives four 100x50 quadrants;
		// for example x=150, y=70 gives 1 * 2 + 1 = 3, the last colour. No colour has equal red,
		// green and blue, and the grey check in the effects test relies on that.
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				bitmap.setPixel(x, y, colours[(x / 100) * 2 + y / 50]);
		// mkdirs lets the picture go into a folder that may not exist yet, such as the external
		// storage directory used by the camera test.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Picks a picture from the gallery: the host's media provider names its file. */
	private void pickFromGallery() throws Exception {
		File file = picture(new File(app.getFilesDir(), "holiday.jpg"));
		// Registers the test's CursorProvider under the authority test.media, the authority that
		// the returned URI below names.
		Robolectric.setupContentProvider(CursorProvider.class, "test.media");
		// The row is keyed 7, the same id that ends the returned URI, and holds the picture's
		// absolute path.
		CursorProvider.rows.put("7", new Object[] { file.getAbsolutePath() });
		screen.findViewById(R.id.img_gallery).performClick();
		// The gallery button must start a chooser; its intent is then answered as if the user had
		// picked the image.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.media/images/7")));
	}

	private Bitmap inCropPanel() {
		// The ImageView is looked up inside CropImageView, so the crop panel's own bitmap is read,
		// not the one in img_selected.
		ImageView image = (ImageView) screen.findViewById(R.id.CropImageView).findViewById(R.id.ImageView_image);
		return bitmapOf(image.getDrawable());
	}

	private Bitmap shown() {
		return bitmapOf(((ImageView) screen.findViewById(R.id.img_selected)).getDrawable());
	}

	private void assertCropPanelShown(boolean shown) {
		// The crop panel and the main photo layout must swap: exactly one of ll_crop and
		// rl_set_photo is visible.
		assertEquals(shown ? View.VISIBLE : View.GONE, screen.findViewById(R.id.ll_crop).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, screen.findViewById(R.id.rl_set_photo).getVisibility());
	}

	private void done() throws Exception {
		pickFromGallery();
		// idle() runs pending work from the gallery result before Done is tapped.
		idle();
		screen.findViewById(R.id.btn_done).performClick();
	}

	/** Taps an item of the frame or effect list and waits until the screen shows its picture. */
	private void pick(int list, int index) throws Exception {
		// Kept by reference: the condition holds only once shown() returns a different Bitmap
		// object and the progress dialog is closed, so an item that redraws into the same Bitmap
		// would not satisfy it.
		final Bitmap shownBefore = shown();
		((LinearLayout) screen.findViewById(list)).getChildAt(index).performClick();
		idleUntil(() -> shown() != shownBefore && !screen.progress.isShowing());
	}

	@Test
	public void galleryPictureShowsInCropPanelAndRotates() throws Exception {
		pickFromGallery();
		assertCropPanelShown(true);
		// The picture is 200x100, so the crop panel's width is expected to be twice its height.
		int width = inCropPanel().getWidth(), height = inCropPanel().getHeight();
		assertEquals(2 * height, width);

		screen.findViewById(R.id.btn_rotate_left).performClick();
		assertEquals(height, inCropPanel().getWidth());
		assertEquals(width, inCropPanel().getHeight());
		// Left swaps width and height, and with the two rights that follow the net turn is one
		// right, so the width again equals the original height.
		screen.findViewById(R.id.btn_rotate_right).performClick();
		screen.findViewById(R.id.btn_rotate_right).performClick();
		assertEquals(height, inCropPanel().getWidth());

		screen.findViewById(R.id.btn_cancel).performClick();
		assertCropPanelShown(false);
	}

	@Test
	public void documentPictureWithoutFilePathShowsInCropPanel() throws Exception {
		// The host's part: a document app serves the picture at its address, and no provider
		// answers a query for its file path.
		Uri document = Uri.parse("content://test.documents/document/9");
		// The bytes are read once so the supplier can hand out a fresh stream on each open; a
		// single shared stream would be empty after its first read.
		byte[] jpeg = Files.readAllBytes(picture(new File(app.getFilesDir(), "letter.jpg")).toPath());
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(document, () -> new ByteArrayInputStream(jpeg));
		screen.findViewById(R.id.img_gallery).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(document));
		assertCropPanelShown(true);
		assertEquals(2 * inCropPanel().getHeight(), inCropPanel().getWidth());
	}

	@Test
	public void cameraPictureShowsInCropPanel() throws Exception {
		// Written before the tap, at the file the camera is expected to fill; the result intent
		// below is null, so the crop panel can only get the picture from that file.
		picture(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		screen.findViewById(R.id.img_camera).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertCropPanelShown(true);
		assertEquals(2 * inCropPanel().getHeight(), inCropPanel().getWidth());
	}

	@Test
	public void doneMasksIntoShapeOneAndFillsFramesAndEffects() throws Exception {
		done();
		assertCropPanelShown(false);
		// The result must take the first mask's size, be transparent at the corner (0, 0) and be
		// opaque in the middle.
		Bitmap mask = resource(Constant.img_masks[0]);
		Bitmap result = shown();
		assertEquals(mask.getWidth(), result.getWidth());
		assertEquals(mask.getHeight(), result.getHeight());
		assertEquals(0, Color.alpha(result.getPixel(0, 0)));
		assertEquals(255, Color.alpha(middle(result)));
		assertEquals(25, ((LinearLayout) screen.findViewById(R.id.ll_frame_img)).getChildCount());
		assertEquals(10, ((LinearLayout) screen.findViewById(R.id.ll_effect_img)).getChildCount());
	}

	@Test
	public void everyEffectChangesThePictureAndPlainRestoresIt() throws Exception {
		done();
		pick(R.id.ll_effect_img, 0);
		// Effect 0 is the plain picture, kept to compare every other effect against.
		Bitmap plain = screen.cropimage_new;
		for (int effect = 1; effect <= 9; effect++) {
			pick(R.id.ll_effect_img, effect);
			assertFalse(Constant.effect_names[effect], plain.sameAs(screen.cropimage_new));
			// Effect 6 is expected to turn the picture grey: equal red, green and blue at (10,
			// 10), which the test picture never has.
			if (effect == 6) {
				int pixel = screen.cropimage_new.getPixel(10, 10);
				assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
			}
			pick(R.id.ll_effect_img, 0);
			// Returning to effect 0 must give pixels equal to the first plain picture, so effects
			// must not stack on each other.
			assertTrue(plain.sameAs(screen.cropimage_new));
		}
	}

	@Test
	public void pickingAFrameMasksIntoItsShape() throws Exception {
		done();
		// Mask 0 is the shape right after Done; mask 2 is the shape frame 2 should bring.
		Bitmap first = resource(Constant.img_masks[0]), third = resource(Constant.img_masks[2]);
		Bitmap frame = resource(Constant.img_frames[2]);
		pick(R.id.ll_frame_img, 2);
		int checked = 0;
		// Samples every fifth pixel across the first mask's size. At each pixel where the frame is
		// fully transparent and the two masks disagree, the shown picture's opacity must follow
		// the third mask.
		for (int x = 0; x < first.getWidth(); x += 5)
			for (int y = 0; y < first.getHeight(); y += 5)
				if (Color.alpha(frame.getPixel(x, y)) == 0 && Color.alpha(first.getPixel(x, y)) != Color.alpha(third.getPixel(x, y))) {
					assertEquals(Color.alpha(third.getPixel(x, y)) > 0, Color.alpha(shown().getPixel(x, y)) > 0);
					checked++;
				}
		// At least 100 samples must be checked, so the test cannot pass on almost no differing
		// pixels.
		assertTrue(checked > 100);
	}

	@Test
	public void saveWritesThePictureAndItsShape() throws Exception {
		done();
		pick(R.id.ll_frame_img, 3);
		screen.findViewById(R.id.img_save).performClick();
		// Save is expected to write lovescreencallerid.png into a folder named after the app on
		// external storage.
		File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)
				+ "/lovescreencallerid.png");
		Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
		// The saved width must match mask 3, the shape that frame 3 brings, and shape id 3 must be
		// stored.
		assertEquals(resource(Constant.img_masks[3]).getWidth(), png.getWidth());
		assertEquals(3, Settings.getInstance(app).getShapeId());

		// A new crop starts again from the first shape, and so does what Save stores.
		done();
		screen.findViewById(R.id.img_save).performClick();
		assertEquals(0, Settings.getInstance(app).getShapeId());
	}

	@Test
	public void toolsBeforeAnyPictureSaySelectImage() {
		for (int tool : new int[] { R.id.img_frames, R.id.img_effects, R.id.img_save }) {
			// Reset before each tap so the latest toast must come from this tool; otherwise the
			// previous tool's toast would satisfy the check.
			ShadowToast.reset();
			screen.findViewById(tool).performClick();
			assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(View.GONE, screen.findViewById(R.id.scroll_frames).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.scroll_effects).getVisibility());
		// With no picture chosen, the stored shape id is expected to stay at 22.
		assertEquals(22, Settings.getInstance(app).getShapeId());
	}
}
