/*
 * Glide ImageView target for maintenance banners that shows each drawable it receives on the
 * wrapped view.
 */
package app.card.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.gardenor.card.framework.cardimpl.FeedMaintenanceCard;

public class MaintenanceImageTarget extends ImageViewTarget<Drawable> {
    public final FeedMaintenanceCard.BannerBinder holder;

    public MaintenanceImageTarget(FeedMaintenanceCard.BannerBinder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public void setResource(Drawable resource) {
        // Glide calls this with the drawable to show, which is set directly on the ImageView
        // passed to the constructor.
        getView().setImageDrawable(resource);
    }
}
