/*
 * Feeds a looping pager with the notice items from a FeedCarsCard.RpcNoticeInfo response.
 * setNotice stores the response and refreshes the pager, and getRealCount counts its items.
 * getView inflates one row per item, showing the notice text and a button that has its own click
 * listener.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.gardenor.card.framework.R;

import app.card.listener.NoticeItemClickListener;

public class NoticeBarAdapter extends LoopPagerAdapter {

    public FeedCarsCard.RpcNoticeInfo notice;

    public NoticeBarAdapter(LoopPagerView pagerView) {
        super(pagerView);
    }

    public void setNotice(FeedCarsCard.RpcNoticeInfo notice) {
        this.notice = notice;
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        // A null at any level of notice.result.items, or an empty list, counts as zero pages.
        return (notice == null || notice.result == null || notice.result.items == null ||
                notice.result.items.size() == 0) ? 0 : notice.result.items.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Reads the item straight from the nested list, so notice, result and items must all be
        // non-null whenever a page is built.
        FeedCarsCard.RpcNoticeInfo.NoticeItem item = notice.result.items.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.feed_notice_bar_item, container, false);
        TextView contentView = itemView.findViewById(R.id.content);
        TextView goView = itemView.findViewById(R.id.go);
        contentView.setText(item.doc);
        goView.setText(item.buttonContent);
        // The listener is set only on the button, not on the whole row, and it gets this adapter
        // and the item.
        goView.setOnClickListener(new NoticeItemClickListener(this, item));
        return itemView;
    }
}
