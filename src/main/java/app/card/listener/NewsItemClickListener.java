/*
 * Opens the discovery detail page for one news item when its view is clicked.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import com.gardenor.card.framework.bean.RpcNewsListInfo;
import com.gardenor.card.framework.cardimpl.FeedNewsCardAdapter;

public class NewsItemClickListener implements View.OnClickListener {
    public final FeedNewsCardAdapter adapter;
    public final RpcNewsListInfo.ItemData item;

    public NewsItemClickListener(FeedNewsCardAdapter adapter, RpcNewsListInfo.ItemData itemData) {
        this.adapter = adapter;
        this.item = itemData;
    }

    @Override
    public void onClick(View v) {
        // The whole ItemData bound at construction is passed as the itemData parameter rather than
        // an id, and no tracking event is sent.
        ServiceRegistry.getRouter().build("/discovery/detail")
                .withParam("itemData", item)
                .navigate();
    }
}
