package app.popup;

import android.content.Context;

import app.ui.transform.CornerTransformation;

/**
 * The rounding the discovery cards give tag icons and article images: CornerTransformation's
 * default, all corners at 4 dp.
 */
public class TagIconTransform extends CornerTransformation {

    public TagIconTransform(Context context) {
        super(context);
    }
}
