/*
 * A ProgressBar that adds no behaviour. It offers only the constructor used when inflating from
 * XML, so it is created from a layout.
 */
package com.alvemex.fitness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning circle shown while the walk history loads.
 */
public class ProgressBarCircular extends ProgressBar {

	public ProgressBarCircular(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
