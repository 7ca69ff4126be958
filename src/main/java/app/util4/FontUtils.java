/*
 * Applies a font file from the app's assets to a TextView. The constants are asset paths that can
 * be passed as fontName.
 */
package app.util4;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * @brief To set font.
 */
public class FontUtils {

    // font name
    public static final String FONT_REGULAR = "fonts/JealPro-Regular.ttf";
    public static final String FONT_LIGHT = "fonts/JealPro-Light.ttf";
    public static final String FONT_BOLD = "fonts/JealPro-Bold.ttf";

    public static void setFont(TextView textView, Context context, String fontName) {
        if (textView == null ||
            context == null ||
            TextUtils.isEmpty(fontName)) {
            return;
        }

        // A new Typeface is loaded from the asset file on every call, with no caching.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        textView.setTypeface(tf);
    }
}
