/*
 * Idle-time loader for a banner GIF. When the main thread's message queue has no pending work, it
 * creates an ImageView, adds it to the given layout with equal horizontal padding and starts a
 * Glide GIF load of the URL into it. Running from queueIdle delays creating the view and starting
 * the image request until the queue is idle.
 */
package app.card.listener;

import android.os.MessageQueue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedBannerCard.ScrollCardAdapter;

import ui.text.filter.DensityUtils;
import app.ui.transform.ProgressImageViewTarget;

public class BannerImageLoadIdleHandler implements MessageQueue.IdleHandler {

    public final ScrollCardAdapter adapter;
    public final ViewGroup container;
    public final LinearLayout layout;
    public final String imageUrl;

    public BannerImageLoadIdleHandler(ScrollCardAdapter adapter,
        ViewGroup container, LinearLayout layout, String imageUrl) {
        this.adapter = adapter;
        this.container = container;
        this.layout = layout;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean queueIdle() {
        ImageView iv = new ImageView(container.getContext());
        // right left width must same
        int width = DensityUtils.dpToPx(container.getContext(), 20f);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        // A fixed id lets other code find this ImageView inside the layout with findViewById.
        iv.setId(R.id.iv);
        layout.setPadding(width, 0, width, 0);
        layout.addView(iv);
        // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk. The placeholder shows
        // until the GIF is ready, and then the fade-in animation plays on the target.
        Glide.with(container.getContext()).asGif()
            .load(imageUrl)
            .transition(GenericTransitionOptions.with(R.anim.common_dialog_anim_in))
            .placeholder(R.drawable.placeholder_global)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(new ProgressImageViewTarget(iv));
        // Returning false removes this handler from the queue, so it runs once for each
        // registration.
        return false;
    }
}
