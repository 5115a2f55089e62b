/*
 * A TextView that loads a typeface from the app's assets and applies it, but only when it is built
 * with layout attributes and is not shown in the layout editor's preview.
 */
package com.example.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterGothicRegular extends TextView {
	public LetterGothicRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public LetterGothicRegular(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public LetterGothicRegular(Context context) {
		super(context);

		// Passing null here means views made in code keep the default typeface.
		init(null);
	}

	private void init(AttributeSet attrs) {

		if (!isInEditMode() && attrs != null) {
			Typeface myTypeface = Typeface.createFromAsset(getContext()
					.getAssets(), "RobotoThin.ttf");
			setTypeface(myTypeface);
		}

	}
}
