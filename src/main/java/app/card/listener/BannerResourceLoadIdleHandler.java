/*
 * Idle-time loader for a static banner image. Once the main message queue is idle, it adds a
 * full-width ImageView to the layout, pads the layout equally on both sides and loads the URL
 * through Glide with scaling and rounded corners. Like the GIF variant, it runs once and then
 * unregisters.
 */
package app.card.listener;

import android.os.MessageQueue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedBannerCard.ScrollCardAdapter;

import ui.text.filter.DensityUtils;
import app.ui.transform.ProgressImageViewTarget;
import app.ui.transform.UniformCornerTransformation;

public class BannerResourceLoadIdleHandler implements MessageQueue.IdleHandler {

    public final ScrollCardAdapter adapter;
    public final ViewGroup container;
    public final LinearLayout layout;
    public final String imageUrl;

    public BannerResourceLoadIdleHandler(ScrollCardAdapter adapter,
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
        iv.setId(R.id.iv);
        // Equal left and right padding of 20 dp keeps the image centred horizontally.
        layout.setPadding(width, 0, width, 0);
        layout.addView(iv);
        // MultiTransformation applies its members in order, so FitCenter scales the bitmap first
        // and the corner transform, given the value 6, then rounds the scaled result.
        // DiskCacheStrategy.RESOURCE stores that transformed bitmap, so a later load with the same
        // URL and transforms can skip both the download and the transform.
        Glide.with(container.getContext()).load(imageUrl)
            .placeholder(R.drawable.placeholder_global)
            .transform(new MultiTransformation<>(new FitCenter(),
                new UniformCornerTransformation(container.getContext(), 6f)))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transition(GenericTransitionOptions.with(R.anim.common_dialog_anim_in))
            .into(new ProgressImageViewTarget(iv));
        // Returning false drops the handler after this single run.
        return false;
    }
}
