package ui.text.filter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Builds a new Typeface from the "number.otf" asset on each call; createFromAsset throws if the
 * asset is absent.
 */
public class NumberFonts {
    public static Typeface loadNumberTypeface(Context cxt) {
        AssetManager ast = cxt.getAssets();
        return Typeface.createFromAsset(ast, "number.otf");
    }
}
