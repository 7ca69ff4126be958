/*
 * Glide target that shows a loaded bitmap as a circular avatar in a row of the add-tag list.
 */
package discovery.tag.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;

public class TagAvatarTarget extends ImageViewTarget<Bitmap> {
    public final AddTagFragment.TagListAdapter adapter;

    public TagAvatarTarget(AddTagFragment.TagListAdapter adapter, ImageView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void setResource(Bitmap resource) {
        // The factory takes Resources for density scaling, which come from the adapter's fragment
        // context; setCircular(true) then clips the bitmap to a circle instead of showing it
        // square.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.fragment.getContext().getResources(), resource);
        drawable.setCircular(true);
        getView().setImageDrawable(drawable);
    }
}
