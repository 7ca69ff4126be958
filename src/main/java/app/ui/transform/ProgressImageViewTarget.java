/*
 * Glide image target that, on first use for an ImageView, moves the view into a new RelativeLayout
 * together with a centered progress bar. The container and bar are saved in a view tag, so later
 * targets for the same view reuse them instead of wrapping again. The bar is shown when a load
 * starts and hidden when the resource is set.
 */
package app.ui.transform;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.didichuxing.cube.widget.R;

public class ProgressImageViewTarget<T extends Drawable> extends ImageViewTarget<T> {

    public ProgressContainer progressContainer;

    public ProgressImageViewTarget(ImageView view) {
        super(view);
        // Runs on construction, so the view must already be attached to a ViewGroup parent with
        // layout params.
        progressContainer = installProgressContainer(view);
    }

    private ProgressContainer installProgressContainer(ImageView view) {

        // 获取tag中保存的ProgressContainer对象
        Object tag = view.getTag(R.id.progress_image_view_target_container);
        // A tag that is already present means this view was wrapped earlier; returning it avoids
        // nesting another container.
        if (tag != null && tag instanceof ProgressContainer) {
            return (ProgressContainer) tag;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup parentView = (ViewGroup) view.getParent();

        RelativeLayout container = new RelativeLayout(view.getContext());

        ViewGroup.LayoutParams containerLp;

        if (lp instanceof LinearLayout.LayoutParams) {
            // Weight is copied for LinearLayout parents so the container takes the view's old
            // share of space; other parents get plain width and height only.
            containerLp = new LinearLayout.LayoutParams(lp.width, lp.height);
            ((LinearLayout.LayoutParams) containerLp).weight = ((LinearLayout.LayoutParams) lp).weight;
        } else {
            containerLp = new ViewGroup.LayoutParams(lp.width, lp.height);
        }

        container.setLayoutParams(containerLp);

        int index = parentView.indexOfChild(view);
        parentView.removeViewAt(index);
        // Putting the container at the view's old index keeps its place among its siblings.
        parentView.addView(container, index);

        ProgressBar progressBar = new ProgressBar(view.getContext());
        // The bar is 90 by 90 in raw pixels, not dp, and starts hidden until a load begins.
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(90, 90);
        progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressLp);
        progressBar.setVisibility(View.GONE);

        // This works only because the view was removed from its old parent above; a view can have
        // only one parent.
        container.addView(view);
        container.addView(progressBar);

        // 图片都是填满容许的
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ProgressContainer progressContainer = new ProgressContainer();
        progressContainer.container = container;
        progressContainer.progressBar = progressBar;

        // Storing the pair on the view is what lets a later target for the same view find it at
        // the top of this method.
        view.setTag(R.id.progress_image_view_target_container, progressContainer);
        return progressContainer;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

        super.onLoadStarted(placeholder);
        // 将holder图片显示到view上
        view.setImageDrawable(placeholder);
        progressContainer.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void setResource(T resource) {
        // 隐藏进度
        progressContainer.progressBar.setVisibility(View.GONE);
        // The bar is hidden before the image is set, so it never covers a finished image.
        view.setImageDrawable(resource);
    }

    /**
     * Holds the wrapping container and its progress bar; the same instance is saved in the view
     * tag.
     */
    private static class ProgressContainer {

        public ViewGroup container;
        public ProgressBar progressBar;
    }
}
