/*
 * Handles taps on the looping news pager by mapping the tapped index to a news item and opening
 * that item's detail page.
 */
package app.card.listener;

import com.didichuxing.cube.widget.LoopPagerView;
import app.router.ServiceRegistry;
import com.gardenor.card.framework.bean.RpcNewsListInfo;
import com.gardenor.card.framework.cardimpl.FeedNewsCard;

public class NewsPagerItemClickListener implements LoopPagerView.ItemClickListener {
    public final FeedNewsCard.MyViewHolder holder;

    public NewsPagerItemClickListener(FeedNewsCard.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int index) {
        // The adapter and its item list must exist and the list must be longer than the index. For
        // example, with 3 items an index of 3 does nothing, while 0 to 2 opens that item.
        if (holder.adapter != null && holder.adapter.getItems() != null && holder.adapter.getItems().size() > index) {
            RpcNewsListInfo.ItemData itemData = holder.adapter.getItems().get(index);
            ServiceRegistry.getRouter().build("/discovery/detail")
                    .withParam("itemData", itemData)
                    .navigate();
        }
    }
}
