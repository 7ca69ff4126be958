/*
 * Lays out recommended images as stacked rows in a LinearLayout container, choosing the row shapes
 * by how many items the JSON "payload" holds. bindHolder clears the container and appends rows of
 * one, two or three images, each inflated from its own layout and reading items from the card's
 * mCardData by index. Every image tap goes through trackClick, which opens the item's url through
 * Router and sends an "activityOperation" statistics event carrying the card's dataId and the
 * item's index.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvilix.cube_statistic.event.StatisticEvent;
import com.garvilix.cube_statistic.event.params.StatisticParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.yanzhenjie.loading.Utils;

import java.io.Serializable;
import java.util.List;

public class FeedHotRecommendCard extends FeedBaseCard<FeedHotRecommendCard.HotRecommendCardData, FeedHotRecommendCard.HotRecommendHolder> {

    public static class HotRecommendItem implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String jumpUrl;

        @SerializedName("imgUrl")
        public String imgUrl;

        /**
         * Kept as a String and sent unchanged in statistics, unlike the long buId of the other
         * entry cards.
         */
        @SerializedName("buId")
        public String buId;

        @SerializedName("needLogin")
        public boolean needLogin;

    }

    public static class HotRecommendCardData extends FeedBaseCard.MyBaseCardData implements Serializable {
        @SerializedName("payload")
        List<HotRecommendItem> mItemList;
    }

    @Override
    public void bindHolder(HotRecommendHolder holder, int pos) {
        // Null data, a null list or an empty list leave the card with no rows. The container is
        // cleared here too, so rows from an earlier bind of this holder do not remain.
        if (mCardData == null || mCardData.mItemList == null || mCardData.mItemList.size() == 0) {
            holder.container.removeAllViews();
            return;
        }

        // The cast requires the hot_recommend_container view to be a LinearLayout, which stacks
        // the rows.
        LinearLayout viewGroup = (LinearLayout) holder.container;
        // The holder keeps its views between binds, so old rows must be removed before new ones
        // are appended.
        viewGroup.removeAllViews();

        // Rows by item count: 1 gives one single row, 2 one double, 3 one triple, and 4 two
        // doubles (items 0 and 1, then 2 and 3). With 5 or more items, a double of items 0 and 1
        // sits over a triple of items 2, 3 and 4, so with 7 items the last two are not shown.
        switch (mCardData.mItemList.size()) {
            case 1:
                bindSingleItem(viewGroup, 0);
                break;
            case 2:
                bindDoubleItems(viewGroup, 0, 1);
                break;
            case 3:
                bindTripleItems(viewGroup, 0, 1, 2);
                break;
            case 4:
                bindDoubleItems(viewGroup, 0, 1);
                bindDoubleItems(viewGroup, 2, 3);
                break;
            case 0:
                break;
            default:
                bindDoubleItems(viewGroup, 0, 1);
                bindTripleItems(viewGroup, 2, 3, 4);
                break;
        }
    }

    private void bindSingleItem(LinearLayout layout, int index) {
        final HotRecommendItem item = mCardData.mItemList.get(index);
        Context context = layout.getContext();

        // Inflated with the container as parent, so it gets matching layout params, but not
        // attached; addItemView attaches it with its own params.
        LinearLayout item1View = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.feed_hot_recommend_card_item_single, layout, false);
        RoundedImageView iv1Img = item1View.findViewById(R.id.hot_recommend_img_1_1);
        Glide.with(context).load(mCardData.mItemList.get(index).imgUrl).asBitmap().centerCrop().into(iv1Img);
        // Passes the list index, which trackClick reports as the rank.
        iv1Img.setOnClickListener(v -> onSingleClick(item, index, v));
        addItemView(layout, item1View);
    }

    private void onSingleClick(HotRecommendItem item, int index, View v) {
        trackClick(item, index);
    }

    private void bindDoubleItems(LinearLayout layout, int index1, int index2) {
        final HotRecommendItem item1 = mCardData.mItemList.get(index1);
        final HotRecommendItem item2 = mCardData.mItemList.get(index2);

        Context context = layout.getContext();

        LinearLayout item2View = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.feed_hot_recommend_card_item_double, layout, false);

        RoundedImageView iv2Img1 = item2View.findViewById(R.id.hot_recommend_img_2_1);
        RoundedImageView iv2Img2 = item2View.findViewById(R.id.hot_recommend_img_2_2);
        Glide.with(context).load(item1.imgUrl).asBitmap().centerCrop().into(iv2Img1);
        Glide.with(context).load(item2.imgUrl).asBitmap().centerCrop().into(iv2Img2);

        iv2Img1.setOnClickListener(v -> onDoubleFirstClick(item1, index1, v));
        iv2Img2.setOnClickListener(v -> onDoubleSecondClick(item2, index2, v));

        addItemView(layout, item2View);
    }

    private void onDoubleFirstClick(HotRecommendItem item, int index, View view) {
        trackClick(item, index);
    }

    private void onDoubleSecondClick(HotRecommendItem item, int index, View view) {
        trackClick(item, index);
    }

    private void bindTripleItems(LinearLayout layout, int index1, int index2, int index3) {
        final HotRecommendItem item1 = mCardData.mItemList.get(index1);
        final HotRecommendItem item2 = mCardData.mItemList.get(index2);
        final HotRecommendItem item3 = mCardData.mItemList.get(index3);

        Context context = layout.getContext();

        LinearLayout item3View = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.feed_hot_recommend_card_item_triple, layout, false);

        RoundedImageView iv3Img1 = item3View.findViewById(R.id.hot_recommend_img_3_1);
        RoundedImageView iv3Img2 = item3View.findViewById(R.id.hot_recommend_img_3_2);
        RoundedImageView iv3Img3 = item3View.findViewById(R.id.hot_recommend_img_3_3);

        Glide.with(context).load(item1.imgUrl).asBitmap().centerCrop().into(iv3Img1);
        Glide.with(context).load(item2.imgUrl).asBitmap().centerCrop().into(iv3Img2);
        Glide.with(context).load(item3.imgUrl).asBitmap().centerCrop().into(iv3Img3);

        iv3Img1.setOnClickListener(v -> onTripleFirstClick(item1, index1, v));
        iv3Img2.setOnClickListener(v -> onTripleSecondClick(item2, index2, v));
        iv3Img3.setOnClickListener(v -> onTripleThirdClick(item3, index3, v));
        addItemView(layout, item3View);
    }

    private void onTripleFirstClick(HotRecommendItem item, int index, View view) {
        trackClick(item, index);
    }

    private void onTripleSecondClick(HotRecommendItem item, int index, View view) {
        trackClick(item, index);
    }

    private void onTripleThirdClick(HotRecommendItem item, int index, View view) {
        trackClick(item, index);
    }

    /**
     * Each row fills the container's width, wraps its height and gets a 4dp top margin converted
     * to pixels for the device's density.
     */
    private void addItemView(LinearLayout viewGroup, View itemView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) Utils.dip2px(viewGroup.getContext(), 4);
        viewGroup.addView(itemView, layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_hot_recommend_card;
    }

    @Override
    public HotRecommendHolder createHolder(View itemView) {
        return new HotRecommendHolder(itemView);
    }

    public static class HotRecommendHolder extends BaseCardHolder {

        ViewGroup container;


        public HotRecommendHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.hot_recommend_container);

        }
    }

    /**
     * Every click handler here calls this. It opens jumpUrl with needLogin, then sends the event
     * with buId, name, the card's dataId as cardId and the item's index in mItemList as the rank,
     * not its row or column.
     */
    private void trackClick(HotRecommendItem item, int pos) {
        Router.open(item.jumpUrl, item.needLogin);
        StatisticEvent.create()
                .setPageId("home")
                .setEventId("activityOperation")
                .setParams(new StatisticParams().put("buId", item.buId).put("buName", item.name).put("cardId", dataId)
                        .setRank(pos))
                .send();
    }

    @Override
    public void parseData(JsonObject data, Gson gson) {
        // Gson maps the JsonObject directly onto HotRecommendCardData, so "payload" becomes
        // mItemList.
        mCardData = gson.fromJson(data, HotRecommendCardData.class);
    }
}
