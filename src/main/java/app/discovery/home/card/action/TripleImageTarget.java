/*
 * Glide target for the three-image card that rounds the corners of a loaded bitmap with the given
 * transformation before showing it in the view.
 */
package app.discovery.home.card.action;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.transform.CornerTransformation;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsTripleImagesCard;

/**
 * NewsTripleImagesCard's image radian transform action
 */
public class TripleImageTarget extends ImageViewTarget<Bitmap> {

    public final NewsTripleImagesCard card;
    public final CornerTransformation transformer;

    public TripleImageTarget(NewsTripleImagesCard card, ImageView view, CornerTransformation transformer) {
        super(view);
        this.card = card;
        this.transformer = transformer;
    }

    @Override
    public void setResource(Bitmap resource) {
        // Any throwable from rounding or display is caught and ignored, so the view keeps whatever
        // it showed before.
        try {
            Bitmap newBitmap = transformer.roundCorners(null, resource);
            getView().setImageBitmap(newBitmap);
        } catch (Throwable ignored) {
        }
    }
}
