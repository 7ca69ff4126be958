/*
 * Reads attribute values from the context's current theme, following references through to their
 * final value.
 */
package app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ThemeAttrUtils {


	public static int getThemeInt(Context context, int attrId) {
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(attrId, outValue, true);
		// data holds the raw value, so this suits integer, color or boolean attributes.
		return outValue.data;
	}

	public static ColorStateList getThemeColorStateList(Context context,
														int attrId) {
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(attrId, outValue, true);
		// Uses the resource id, so the attribute must point to a color or color-state-list
		// resource rather than hold a literal color.
		return ContextCompat.getColorStateList(context, outValue.resourceId);
	}

	public static int getThemeDimensionPixelSize(Context context, int androidAttr) {
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(androidAttr, outValue, true);
		// complexToDimensionPixelSize rounds the result and turns any nonzero size below one pixel
		// into at least one.
		return TypedValue.complexToDimensionPixelSize(outValue.data,
				DisplayUtils.getDisplayMetrics(context));
	}

	public static Drawable getThemeDrawable(Context context, int androidAttr) {
		TypedArray a = context.obtainStyledAttributes(new int[]{androidAttr});
		Drawable result = a.getDrawable(0);
		// The array is recycled only after the drawable has been taken from it.
		a.recycle();
		return result;
	}

	public static float getThemeFloat(Context context, int attrId) {
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(attrId, outValue, true);
		// getFloat reinterprets the data bits, so the attribute must hold a float value.
		return outValue.getFloat();
	}

}
