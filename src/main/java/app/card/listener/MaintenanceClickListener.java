/*
 * Opens a maintenance banner's link and reports the click with the banner's position and display
 * rank.
 */
package app.card.listener;

import android.text.TextUtils;
import android.view.View;

import d.e.e.c.nethost.NetHostConfig;
import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedMaintenanceCard;

public class MaintenanceClickListener implements View.OnClickListener {
    public final FeedMaintenanceCard.BannerBinder holder;

    public MaintenanceClickListener(FeedMaintenanceCard.BannerBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null or empty jumpUrl makes the click do nothing, with no route and no report.
        if (TextUtils.isEmpty(holder.item.jumpUrl)) {
            return;
        }

        // jumpUrl goes through toAbsoluteUrl before routing, and login is required only when the
        // card's needLogin flag is set.
        ServiceRegistry.getRouter().build(NetHostConfig.getInstance().toAbsoluteUrl(holder.item.jumpUrl))
                .requireLogin(holder.card.needLogin)
                .launch();

        // position comes from the banner item and the display rank from the binder's position; the
        // report carries jumpUrl as stored, not the absolute form.
        StatisticTracker.newBuilder()
                .page("home")
                .module("maint")
                .position(holder.item.position)
                .params(new ExposureItem().setToUrl(holder.item.jumpUrl).setDispRank(holder.position))
                .report();
    }
}
