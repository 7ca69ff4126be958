/*
 * Shows a looping pager of news items parsed from the card JSON's "items" array, plus a logo that
 * jumps to the news section. parseData fills mCardData. onBindView hands the items to the pager
 * adapter that the view holder created, and tapping a pager item opens the detail page for that
 * item. The holder must come from createViewHolder, because onBindView casts it to NewsViewHolder.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.view.View;
import android.widget.ImageView;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;
import com.didichuxing.didiam.bizdiscovery.eventbus.EventMsgSetDiscoveryTabPosition;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.widget.LoopPagerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.eventbus.EventMsgSetMainTabPosition;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态流资讯卡
 */
public class FeedNewsCard extends FeedBaseCard {
    /**
     * 资讯卡数据类型
     */
    public static class MyCardData extends MyBaseCardData implements Serializable {
        /**
         * 轮播数据集合
         */
        @SerializedName("items")
        public ArrayList<RpcNewsListInfo.ItemData> items;
    }

    /**
     * 资讯卡样式
     */
    public static class NewsViewHolder extends BaseCardHolder {
        /**
         * logo
         */
        ImageView logoView;
        /**
         * 轮播控件
         */
        LoopPagerView pagerView;
        /**
         * 轮播适配器
         */
        NewsPagerAdapter pagerAdapter;
        public NewsViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.news_card_logo);
            pagerView = (LoopPagerView) view.findViewById(R.id.news_loop_pager_view);
            // The adapter is given the pager and then set on it. The click listener below reads
            // items back from this same adapter, so both must refer to the one instance.
            pagerAdapter = new NewsPagerAdapter(pagerView);
            pagerView.setAdapter(pagerAdapter);
            pagerView.setOnItemClickListener(new LoopPagerView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The size check skips clicks past the adapter's current list. For example,
                    // with 3 items bound (positions 0 to 2), a click at position 3 does nothing.
                    if (pagerAdapter!=null && pagerAdapter.getData()!=null && pagerAdapter.getData().size() > position){
                        RpcNewsListInfo.ItemData item = (RpcNewsListInfo.ItemData) pagerAdapter.getData().get(position);
                        DetailPage.getInstance().open(item);
                    }
                }
            });
        }

    }


    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindNewsViewHolder((NewsViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public NewsViewHolder newViewHolder(View itemView) {
        return new NewsViewHolder(itemView);
    }

    @Override
    public void parseData(JsonObject jsonData, Gson gson) {
        // Gson maps the "items" key onto MyCardData. When the key is absent, items stays null and
        // is passed to the adapter as it is on bind.
        mCardData = gson.fromJson(jsonData.toString(), MyCardData.class);
    }


    /**
     * 绑定资讯数据及点击事件
     */
    public void bindNewsViewHolder(NewsViewHolder holder, int position) {
        // When nothing was parsed, the adapter keeps whatever list it was given earlier, so a
        // reused holder still shows the earlier items.
        if (mCardData != null){
            holder.pagerAdapter.setData(((MyCardData)mCardData).items);
        }

        // 跳转资讯首页
        holder.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main tab is switched first and the discovery tab second, and both events
                // carry position 1.
                EventBus.getDefault().post(new EventMsgSetMainTabPosition(1));
                EventBus.getDefault().post(new EventMsgSetDiscoveryTabPosition(1));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_news_card;
    }


}
