/*
 * Builds a two-layer drawable in which a fill of one color is covered by a fill of another except
 * for a strip at one edge, giving a divider line.
 */
package app.ui.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

import androidx.annotation.ColorInt;

public class LayerDrawableFactory {

	/**
	 * color1 为分割线颜色, color2 为其余部分的颜色
	 */
	public static LayerDrawable createTwoColorLayer(@ColorInt int color1, @ColorInt int color2,
			int dividerHeight , boolean isVertical) {
		ShapeDrawable shape1 = new ShapeDrawable();
		shape1.getPaint().setStyle(Paint.Style.FILL);
		shape1.getPaint().setColor(color1);

		ShapeDrawable shape2 = new ShapeDrawable();
		shape2.getPaint().setStyle(Paint.Style.FILL);
		shape2.getPaint().setColor(color2);
		Drawable drawables[] = {shape1, shape2};
		LayerDrawable mask = new LayerDrawable(drawables);
		// Only the upper layer is inset, so color1 shows through the gap: with dividerHeight 2 it
		// is a 2 px strip at the top when isVertical is true and at the bottom otherwise.
		mask.setLayerInset(1, 0, isVertical ? dividerHeight : 0, 0,
				isVertical ? 0 : dividerHeight);
		return mask;
	}
}
