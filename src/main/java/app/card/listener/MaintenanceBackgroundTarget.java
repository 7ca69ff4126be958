/*
 * Glide target that shows a loaded drawable behind the maintenance card's subtitle view.
 */
package app.card.listener;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardenor.card.framework.cardimpl.FeedMaintenanceCard;

public class MaintenanceBackgroundTarget extends SimpleTarget<Drawable> {
    public final FeedMaintenanceCard card;
    public final FeedMaintenanceCard.MaintenanceViewHolder holder;

    public MaintenanceBackgroundTarget(FeedMaintenanceCard card, FeedMaintenanceCard.MaintenanceViewHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // The drawable becomes the subtitle's background and the text is then cleared, so only the
        // image shows; this class adds no handling for a failed load.
        holder.subTitleView.setBackgroundDrawable(resource);
        holder.subTitleView.setText(null);
    }
}
