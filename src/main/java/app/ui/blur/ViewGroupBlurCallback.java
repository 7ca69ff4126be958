package app.ui.blur;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

public class ViewGroupBlurCallback implements AsyncBlur.BlurCallback {
    public final BlurUtils2.BlurBuilder builder;
    public final ViewGroup group;

    public ViewGroupBlurCallback(BlurUtils2.BlurBuilder builder, ViewGroup group) {
        this.builder = builder;
        this.group = group;
    }

    @Override
    public void onBlurred(BitmapDrawable bitmap) {
        BlurUtils2.BlurBuilder.applyDrawable(builder, group, bitmap);
    }
}
