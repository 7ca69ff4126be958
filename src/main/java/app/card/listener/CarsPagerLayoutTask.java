/*
 * Runnable that resizes the car pager after its content changes and returns it to the first page
 * when more cars appear, keeping the last seen car count in adapter.position between runs.
 */
package app.card.listener;

import android.widget.FrameLayout;

import app.router.ServiceRegistry;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;
import ui.text.filter.DensityUtils;

public class CarsPagerLayoutTask implements Runnable {
    public final FeedCarsAdapter adapter;

    public CarsPagerLayoutTask(FeedCarsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // While the pager or its inner ViewPager is absent, nothing is done and position stays
        // unchanged.
        if (adapter.getPagerView() == null || adapter.getPagerView().getViewPager() == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adapter.getPagerView().getViewPager().getLayoutParams();
        // A single car gets no bottom gap; two or more get a margin of 12dp converted to pixels.
        params.bottomMargin = adapter.getRealCount() == 1 ? 0 : DensityUtils.dp2px(ServiceRegistry.getAppEnvironment().getApplication(), 12.0F);
        // The height is getItemWidth for the page now shown, treated as a dp value and converted
        // to pixels.
        params.height = DensityUtils.dp2px(ServiceRegistry.getAppEnvironment().getApplication(), adapter.getItemWidth(adapter.getPagerView().getViewPager().getCurrentItem()));
        adapter.getPagerView().getViewPager().setLayoutParams(params);
        // Go back to the first page when the car count has grown
        if (adapter.getRealCount() > adapter.position) {
            adapter.getPagerView().getViewPager().setCurrentItem(0);
        }
        // This is updated only after the comparison above. With position 2 and a count of 3, the
        // pager resets to page 0 and position becomes 3, so a later run with 3 cars keeps the
        // current page.
        adapter.position = adapter.getRealCount();
    }
}
