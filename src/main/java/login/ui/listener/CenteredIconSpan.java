/*
 * A DynamicDrawableSpan that draws a drawable resource in place of the spanned text, using the
 * vertical alignment passed in. buildIconText uses it with ALIGN_BASELINE.
 */
package login.ui.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class CenteredIconSpan extends DynamicDrawableSpan {
    public final Context context;
    public final int iconRes;

    /**
     * @param verticalAlignment one of {@link DynamicDrawableSpan#ALIGN_BOTTOM},
     *                          {@link DynamicDrawableSpan#ALIGN_BASELINE}.
     */
    public CenteredIconSpan(int verticalAlignment, Context context, int iconRes) {
        super(verticalAlignment);
        this.context = context;
        this.iconRes = iconRes;
    }

    @Override
    public Drawable getDrawable() {
        // A new Drawable is loaded from resources on each call.
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // The span measures and draws from the drawable's bounds, so they are set to its intrinsic
        // size; with empty bounds the icon would take no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
