/*
 * Glide target that shows a loaded bitmap as a circular drawable in the given ImageView.
 */
package app.discovery.home.card.action;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;

/**
 * NewsHotTagsCard's circle image effect action
 */
public class CircleAvatarTarget extends ImageViewTarget<Bitmap> {

    /**
     * The adapter supplies the context whose resources are used to build the drawable.
     */
    public final NewsHotTagsCard.ViewHolder.TagAdapter adapter;
    public CircleAvatarTarget(NewsHotTagsCard.ViewHolder.TagAdapter adapter, ImageView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void setResource(Bitmap resource) {
        // setCircular sets the corner radius to half the bitmap's smaller side, so the image is
        // drawn as a circle rather than with rounded corners.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                adapter.getContext().getResources(),
                resource);
        circularBitmapDrawable.setCircular(true);
        getView().setImageDrawable(circularBitmapDrawable);
    }
}
