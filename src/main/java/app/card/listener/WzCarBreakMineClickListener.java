/*
 * Mine-page counterpart of WzCarBreakClickListener: it launches the bound WzCarInfo's resultUrl
 * and logs break under page mine, module carInfo, and it is bound to FeedCarsAdapter2.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class WzCarBreakMineClickListener implements View.OnClickListener {
    public final FeedCarsAdapter2 adapter;
    public final WzCarInfo info;

    public WzCarBreakMineClickListener(FeedCarsAdapter2 adapter, WzCarInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Only the page name in the report differs from the home version.
        ServiceRegistry.getRouter().build(info.resultUrl).launch();
        StatisticTracker.newBuilder()
                .page("mine")
                .module("carInfo")
                .element((Object) "break")
                .report();
    }
}
