/*
 * Renders recommendation images in rows of one, two or three. parseData maps the JSON into
 * HotRecommendCardData. bindData clears the container and, based on the list size, calls
 * addSingleItem, addDoubleItems or addTripleItems. Each of those inflates a row, loads its images
 * with Glide, sets one click listener per image and appends the row through addItemView. Each
 * listener gets this card, the item and its index. dispatchItemClick is the public route into the
 * private openItem, which opens the item URL and sends a tracking event.
 */
package com.gardenor.card.framework.cardimpl;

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
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.yanzhenjie.loading.Utils;

import app.router.ServiceRegistry;
import app.tracking.exposure.ExposureItem;
import app.tracking.StatisticTracker;
import app.card.listener.HotRecommendClickListener;
import app.card.listener.HotRecommendCardClickListener;
import app.card.listener.HotRecommendTapListener;
import app.card.listener.HotRecommendItemClickListener;
import app.card.listener.HotRecommendMiddleTapListener;
import app.card.listener.HotRecommendClickHandler;

import java.io.Serializable;
import java.util.List;

/***
 * 首页Feed流热门推荐卡片
 */

public class FeedHotRecommendCard extends FeedBaseCard<FeedHotRecommendCard.HotRecommendViewHolder, FeedHotRecommendCard.HotRecommendCardData> {

    /**
     * 供点击监听调用
     */
    public static void dispatchItemClick(FeedHotRecommendCard card, HotRecommendItem cardItem, int position) {
        // Delegates to the private openItem, so code outside the card triggers the same navigation
        // and tracking.
        card.openItem(cardItem, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_hot_recommend_card;
    }

    @Override
    public HotRecommendViewHolder createViewHolder(View view) {
        return new HotRecommendViewHolder(view);
    }

    @Override
    public void bindData(HotRecommendViewHolder holder, int position) {
        // A recycled holder bound to an empty list is cleared of its previous rows.
        if (mCardData == null || mCardData.mItemList == null || mCardData.mItemList.size() == 0) {
            holder.container.removeAllViews();
            return;
        }
        // The cast requires the layout's hot_recommend_container to be a LinearLayout; the row
        // helpers add children with LinearLayout parameters.
        final LinearLayout container = (LinearLayout) holder.container;
        // Rows are rebuilt on each bind, so clearing first stops repeated binds from stacking
        // rows.
        container.removeAllViews();
        int size = mCardData.mItemList.size();
        if (size == 0) {
            return;
        }

        // Row arrangement by count: 1 gives a single, 2 a double, 3 a triple, 4 two doubles, and 5
        // or more a double followed by a triple. For example, 7 items give rows [0,1] and [2,3,4],
        // and items from index 5 on are not shown.
        switch (size) {
            case 1:
                addSingleItem(container, 0);
                break;
            case 2:
                addDoubleItems(container, 0, 1);
                break;
            case 3:
                addTripleItems(container, 0, 1, 2);
                break;
            case 4:
                addDoubleItems(container, 0, 1);
                addDoubleItems(container, 2, 3);
                break;
            default:
                addDoubleItems(container, 0, 1);
                addTripleItems(container, 2, 3, 4);
                break;
        }
    }



    /**
     * 添加单张布局
     */
    private void addSingleItem(LinearLayout container, final int position) {
        // Positions come from bindData's switch, which picks only indexes below the list size.
        final HotRecommendItem item = mCardData.mItemList.get(position);
        Context context = container.getContext();
        LinearLayout singleItem = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.feed_hot_recommend_card_item_single, container, false);

        RoundedImageView img1_1 = singleItem.findViewById(R.id.hot_recommend_img_1_1);
        // Glide is scoped to the container's context; each image is decoded as a bitmap and
        // center-cropped into its rounded view.
        Glide.with(context).asBitmap().load(item.imgUrl).centerCrop().into(img1_1);
        // Each image slot in every row uses its own listener class. All of them receive the card,
        // the item and its index in mItemList, the same three arguments dispatchItemClick takes.
        img1_1.setOnClickListener(new HotRecommendClickListener(this, item, position));

        addItemView(container, singleItem);
    }

    /**
     * 添加2个双张布局
     */
    private void addDoubleItems(final LinearLayout container, final int pos0, final int pos1) {
        final HotRecommendItem item0 = mCardData.mItemList.get(pos0);
        final HotRecommendItem item1 = mCardData.mItemList.get(pos1);

        Context context = container.getContext();
        final LinearLayout doubleItem = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.feed_hot_recommend_card_item_double, container, false);

        RoundedImageView img2_1 = doubleItem.findViewById(R.id.hot_recommend_img_2_1);
        RoundedImageView img2_2 = doubleItem.findViewById(R.id.hot_recommend_img_2_2);
        Glide.with(context).asBitmap().load(item0.imgUrl).centerCrop().into(img2_1);
        Glide.with(context).asBitmap().load(item1.imgUrl).centerCrop().into(img2_2);
        img2_1.setOnClickListener(new HotRecommendCardClickListener(this, item0, pos0));
        img2_2.setOnClickListener(new HotRecommendTapListener(this, item1, pos1));

        addItemView(container, doubleItem);
    }

    /**
     * 添加3个三张布局
     */
    private void addTripleItems(LinearLayout container, final int pos0, final int pos1, final int pos2) {
        final HotRecommendItem item0 = mCardData.mItemList.get(pos0);
        final HotRecommendItem item1 = mCardData.mItemList.get(pos1);
        final HotRecommendItem item2 = mCardData.mItemList.get(pos2);

        Context context = container.getContext();
        final LinearLayout tripleItem = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.feed_hot_recommend_card_item_triple, container, false);

        RoundedImageView img3_1 = tripleItem.findViewById(R.id.hot_recommend_img_3_1);
        RoundedImageView img3_2 = tripleItem.findViewById(R.id.hot_recommend_img_3_2);
        RoundedImageView img3_3 = tripleItem.findViewById(R.id.hot_recommend_img_3_3);
        Glide.with(context).asBitmap().load(item0.imgUrl).centerCrop().into(img3_1);
        Glide.with(context).asBitmap().load(item1.imgUrl).centerCrop().into(img3_2);
        Glide.with(context).asBitmap().load(item2.imgUrl).centerCrop().into(img3_3);
        img3_1.setOnClickListener(new HotRecommendItemClickListener(this, item0, pos0));
        img3_2.setOnClickListener(new HotRecommendMiddleTapListener(this, item1, pos1));
        img3_3.setOnClickListener(new HotRecommendClickHandler(this, item2, pos2));

        addItemView(container, tripleItem);
    }

    private void addItemView(LinearLayout container, View view) {
        // Each row fills the width, wraps its height and gets a 4dp top margin converted to pixels
        // for the display density. This includes a gap above the first row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) Utils.dip2px(container.getContext(), 4.0F);
        container.addView(view, params);
    }


    /**
     *  打开热门链接
     */
    private void openItem(HotRecommendItem cardItem, int position) {
        // The item's needLogin flag is passed to requireLogin on the same route that opens
        // jumpUrl.
        ServiceRegistry.getRouter()
                .url(cardItem.jumpUrl)
                .requireLogin(cardItem.needLogin)
                .open();
        // Tracking is sent after open() is called, with buId, name, this card's dataId and the
        // position as display rank.
        StatisticTracker.newBuilder()
                .page("home")
                .event("activityOperation")
                .params(new ExposureItem()
                        .putParam("buId", cardItem.buId)
                        .putParam("buName", cardItem.name)
                        .putParam("cardId", dataId)
                        .setDispRank(position))
                .send();
    }

    @Override
    public void parseData(JsonObject jsonObject, Gson gson) {
        // Replaces mCardData; a payload without "list" leaves mItemList null, which bindData
        // treats as empty.
        mCardData = gson.fromJson(jsonObject, HotRecommendCardData.class);
    }


    /**
     * 热门推荐卡页面UI
     */
    public static class HotRecommendViewHolder extends FeedBaseHolder {

        //内容容器
        public ViewGroup container;

        public HotRecommendViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.hot_recommend_container);
        }

    }


    /**
     * 热门推荐卡片数据
     */
    public static class HotRecommendCardData extends FeedBaseCard.MyBaseCardData implements Serializable {
        /**
         * List order fixes which row and slot each item takes in bindData.
         */
        @SerializedName("list")
        public List<HotRecommendItem> mItemList;
    }


    /**
     * 热门推荐列表项
     */
    public static class HotRecommendItem implements Serializable {
        /**
         * buId and name are used only in the tracking event sent by openItem.
         */
        @SerializedName("buId")
        public String buId;
        //名称
        @SerializedName("name")
        public String name;
        //封面图片地址
        @SerializedName("imgUrl")
        public String imgUrl;
        //封面图片跳转地址
        @SerializedName("url")
        public String jumpUrl;
        //是否需要登录
        @SerializedName("needLogin")
        public boolean needLogin;
    }

}
