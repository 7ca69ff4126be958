/*
 * Reruns the container's visibility check when a RecyclerView scroll settles to SCROLL_STATE_IDLE,
 * so items are reported once scrolling stops rather than on every frame.
 */
package app.tracking.exposure;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollExposureListener extends RecyclerView.OnScrollListener {
    public final ContainerExposure exposure;

    public ScrollExposureListener(ContainerExposure exposure) {
        this.exposure = exposure;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            exposure.checkExposure();
        }
    }
}
