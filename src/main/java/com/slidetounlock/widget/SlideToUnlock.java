/*
 * Inflates its layout into itself, paints the track with the saved slider style, and listens to
 * the inner SeekBar. Only the moment the finger lifts matters. Then the progress is read, the
 * thumb is sent back to the middle, and the listener, if one is set, is told which end was
 * reached.
 */
package com.slidetounlock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.util.Constant;
import com.example.util.Settings;
import com.ixretro.lovescreencallerid.R;

/**
 * Answer/reject slider of the call screen. Its track shows the slider style chosen in
 * SetSliderActivity. The thumb starts in the middle; released at the accept end (right) it calls
 * onAccept, at the reject end (left) onReject, anywhere else it goes back to the middle.
 */
public class SlideToUnlock extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

	public interface OnUnlockListener {
		void onAccept();

		void onReject();
	}

	/**
	 * Measured in progress units, not pixels: with a max of 100, 90 and above accepts and 10 and
	 * below rejects.
	 */
	private static final int END_MARGIN = 10;

	private OnUnlockListener listener;

	public SlideToUnlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.slidetounlock_lt, this);
		// The slider id is read only once, here, so a style chosen later shows only on a newly
		// built view. An id outside 0..9 throws.
		findViewById(R.id.rl_slider).setBackgroundResource(
				Constant.img_sliders[Settings.getInstance(context).getSliderId()]);
		((SeekBar) findViewById(R.id.slider_seekbar)).setOnSeekBarChangeListener(this);
	}

	public void setOnUnlockListener(OnUnlockListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// The position is saved first and the reset made before any callback, so the thumb is back
		// in the middle even when no listener is set or the listener closes the screen.
		seekBar.setProgress(seekBar.getMax() / 2);
		if (listener == null) {
			return;
		}
		if (progress >= seekBar.getMax() - END_MARGIN) {
			listener.onAccept();
		} else if (progress <= END_MARGIN) {
			listener.onReject();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
}
