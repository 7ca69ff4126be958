/*
 * Replaces the platform ProgressBar's indeterminate animation with a DidipayLoadingDrawable, built
 * from styled attributes, from a color string, or from a preview builder in edit mode. Each path
 * fills a Builder with speeds, stroke width, sweep range and background color, then installs the
 * drawable in indeterminate mode. Control methods forward to the installed drawable and do nothing
 * when it is another type.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.didi.didipay.R;

/**
 * A Circular Progress Bar that shows an indeterminant progress
 */
public class DidipayLoadingBar extends ProgressBar {
	/**
	 * Holds the most recently built drawable; the control methods read getIndeterminateDrawable()
	 * instead of this field.
	 */
	public Drawable indeterminateDrawable;

	public DidipayLoadingBar(Context context) {
		super(context);
	}

	/**
	 * Returns null when no drawable is set or it is not a DidipayLoadingDrawable, so every
	 * forwarding method can guard its call.
	 */
	private DidipayLoadingDrawable checkIndeterminateDrawable() {
		Drawable ret = getIndeterminateDrawable();
		if (ret == null || !(ret instanceof DidipayLoadingDrawable)) {
			return null;
		}
		return (DidipayLoadingDrawable) ret;
	}

	public void changeToLoading() {
		if (checkIndeterminateDrawable() != null) {
			checkIndeterminateDrawable().changeToLoading();
		}
	}

	public void changeToSuccess() {
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.didipay_ic_success);
		if (checkIndeterminateDrawable() != null) {
			checkIndeterminateDrawable().changeToSuccess(bitmap);
		}
	}
	/**
	 * Reads cpb_bgcolor and falls back to the color_FC9153 resource when it is unset; the array
	 * must not be recycled yet.
	 */
	public int obtainBgColor(TypedArray attributes) {
		return attributes.getColor(R.styleable.CircularProgressBar_cpb_bgcolor, getContext().getResources().getColor(R.color.color_FC9153));
	}
	/**
	 * Same fallback as obtainBgColor, for cpb_color.
	 */
	public int obtainColor(TypedArray attributes) {
		return attributes.getColor(R.styleable.CircularProgressBar_cpb_color, getContext().getResources().getColor(R.color.color_FC9153));
	}

	/**
	 * Passes R.attr.cpbStyle so a theme can supply CircularProgressBar defaults that the layout
	 * leaves unset.
	 */
	public DidipayLoadingBar(Context context, AttributeSet attributes) {
		this(context, attributes, R.attr.cpbStyle);
	}

	public void progressiveStop() {
		if (checkIndeterminateDrawable() != null) {
			checkIndeterminateDrawable().progressiveStop();
		}
	}
	/**
	 * Color.parseColor throws IllegalArgumentException on a malformed string such as "orange1".
	 * "#00000000" has alpha 0, so the background is fully transparent. The sweep runs from 0 to
	 * 300 and both speeds are 1.0.
	 */
	public void setLoadingColor(Context context, String colorTemp) {
		int  color = Color.parseColor(colorTemp);
		int  bgcolor = Color.parseColor("#00000000");
		float progressSweepSpeed = 1.0f;
		float progressRotationSpeed = 1.0f;
		Resources res = context.getResources();
		float strokeWidth = res.getDimension(R.dimen.didipay_loading_default_stroke_width);
		int minSweep = 0;
		int maxSweep = 300;
		int backGroundColor = bgcolor;

		DidipayLoadingDrawable.Builder builder = new DidipayLoadingDrawable.Builder(context)
			.sweepSpeed(progressSweepSpeed)
			.rotationSpeed(progressRotationSpeed)
			.strokeWidth(strokeWidth)
			.minSweepAngle(minSweep)
			.maxSweepAngle(maxSweep)
			.backGroundColor(backGroundColor);

		builder.color(color);

		indeterminateDrawable = builder.build();
		setIndeterminateDrawable(indeterminateDrawable);
		// ProgressBar only animates the indeterminate drawable while in indeterminate mode.
		setIndeterminate(true);
	}
	public void stop() {
		if (checkIndeterminateDrawable() != null) {
			checkIndeterminateDrawable().stop();
		}
	}

	public void progressiveStop(DidipayLoadingDrawable.OnEndListener onEndListener) {
		if (checkIndeterminateDrawable() != null) {
			checkIndeterminateDrawable().progressiveStop(onEndListener);
		}
	}

	/**
	 * Builds a bar without XML attributes, colored from colorTemp.
	 */
	public DidipayLoadingBar(Context context, String colorTemp) {
		super(context);
		setLoadingColor(context,colorTemp);
	}
	public DidipayLoadingBar(Context context, AttributeSet attributes, int defStyleAttr) {
		super(context, attributes, defStyleAttr);
		// The layout editor preview gets a preview-flag builder, and attribute reading is skipped.
		if (isInEditMode()) {
			setIndeterminateDrawable(new DidipayLoadingDrawable.Builder(context, true).build());
			return;
		}
		float progressSweepSpeed = 1.0f;
		float progressRotationSpeed = 1.0f;
		float strokeWidth = 0f;
		int minSweep = 0;
		int maxSweep = 300;
		int backGroundColor = 0;
		int[] colors = null;
		final Resources res = context.getResources();
		TypedArray attributesArray =
			context.obtainStyledAttributes(attributes,
				R.styleable.CircularProgressBar, defStyleAttr, 0);
		int color = obtainColor(attributesArray);
		strokeWidth = attributesArray.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
			res.getDimension(R.dimen.didipay_loading_default_stroke_width));
		progressSweepSpeed = attributesArray.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, 1.0f);
		progressRotationSpeed = attributesArray.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, 1.0f);
		int colorsId = attributesArray.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
		int  bgColor = obtainBgColor(attributesArray);
		minSweep = attributesArray.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, 0);
		maxSweep = attributesArray.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, 300);
		// Recycled after the last read, so both obtain helpers must run before this point.
		attributesArray.recycle();
		backGroundColor = bgColor;
		// cpb_colors names an integer array resource, and an id of 0 means it was not set.
		if (colorsId != 0) colors = res.getIntArray(colorsId);
		DidipayLoadingDrawable.Builder builder =
			new DidipayLoadingDrawable.Builder(context)
				.sweepSpeed(progressSweepSpeed)
				.rotationSpeed(progressRotationSpeed)
				.strokeWidth(strokeWidth)
				.minSweepAngle(minSweep)
				.maxSweepAngle(maxSweep)
				.backGroundColor(backGroundColor);
		// A non-empty colors array overrides the single cpb_color. An empty or missing array falls
		// back to color.
		if (colors != null && colors.length > 0) {
			builder.colors(colors);
		} else {
			builder.color(color);
		}
		indeterminateDrawable = builder.build();
		setIndeterminateDrawable(indeterminateDrawable);
		setIndeterminate(true);
	}


}
