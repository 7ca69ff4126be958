/*
 * Supplies the pages of a looping pager from a list of news items. setItems stores the list and
 * refreshes the pager, while setItemsQuietly stores it without a refresh. getView inflates one
 * page per position, showing the item's tag and title and giving the page its own click listener.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.bean.RpcNewsListInfo;

import app.card.listener.NewsItemClickListener;

import java.util.ArrayList;

public class FeedNewsCardAdapter extends LoopPagerAdapter {

    public ArrayList<RpcNewsListInfo.ItemData> items;

    public FeedNewsCardAdapter(LoopPagerView pagerView) {
        super(pagerView);
    }

    public void setItems(ArrayList<RpcNewsListInfo.ItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<RpcNewsListInfo.ItemData> getItems() {
        return items;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages, so the count is 0 until a list is stored.
        return items != null ? items.size() : 0;
    }

    //不需更新界面
    public void setItemsQuietly(ArrayList<RpcNewsListInfo.ItemData> items){
        this.items = items;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Indexes items directly by position, so items must be non-null whenever a page is built.
        RpcNewsListInfo.ItemData item = items.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.feed_news_card_item, container, false);
        TextView labelView = itemView.findViewById(R.id.tag);
        TextView contentView = itemView.findViewById(R.id.content);
        labelView.setText(item.tagTitle);
        contentView.setText(item.title);
        // The page's listener gets this adapter and the item it shows.
        itemView.setOnClickListener(new NewsItemClickListener(this, item));
        return itemView;
    }
}
