/*
 * Shows a maintenance card with four banner slots keyed by positions 1 to 4, where slot 2 also
 * holds three text views. parseData deserializes the JSON into RpcNewMaintenanceCardInfo. bindCard
 * collapses the card when that data is missing or has fewer than four banner items; otherwise it
 * loads the header background and maps each slot position to its views. bindBanners then creates a
 * BannerBinder for each item, which loads the banner picture into image views and fills text views
 * from card-level fields. The holder sizes its content area from the screen width when it is
 * created.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import d.e.e.c.nethost.NetHostConfig;
import app.ui.transform.UniformCornerTransformation;
import ui.text.filter.DensityUtils;
import app.card.listener.MaintenanceBackgroundTarget;
import app.card.listener.MaintenanceClickListener;
import app.card.listener.MaintenanceImageTarget;
import app.util6.StringUtils;
import exposure.tracking.ExposureHelper;
import app.tracking.exposure.ExposureItem;

import java.io.Serializable;
import java.util.List;

/**
 * 去保养
 */
public class FeedMaintenanceCard extends FeedBaseCard<FeedMaintenanceCard.MaintenanceViewHolder,
        FeedMaintenanceCard.RpcNewMaintenanceCardInfo> {


    @Override
    public int getLayoutId() {
        return R.layout.new_cube_feed_xiaojuyangche_layout;
    }

    @Override
    public void parseData(JsonObject data, Gson jsonDeserializer) {
        mCardData = jsonDeserializer.fromJson(data, RpcNewMaintenanceCardInfo.class);
    }

    @Override
    public MaintenanceViewHolder createViewHolder(View itemView) {
        return new MaintenanceViewHolder(itemView);
    }

    @Override
    public void bindData(MaintenanceViewHolder holder, int position) {
        bindCard(holder, mCardData);
    }

    /**
     * Binding needs non-null data with at least four banner items; otherwise collapse is called
     * and nothing else is bound.
     */
    public void bindCard(final MaintenanceViewHolder holder, final RpcNewMaintenanceCardInfo item) {
        if (item == null) {
            collapse(holder);
            return;
        }

        // The check counts items and does not check slots: four items whose positions repeat or
        // fall outside 1 to 4 still pass, and slots are matched later by position.
        if (item.bannerItems == null || item.bannerItems.size() < 4) {
            collapse(holder);
            return;
        }
        setMatchParentWidth(holder);

        ExposureHelper.newTracker(holder.itemView).setModuleName("maint");

        // The header background is loaded from subTitleBg with an https scheme applied and
        // delivered to MaintenanceBackgroundTarget, which is given this card and the holder.
        Glide.with(holder.itemView.getContext())
                .load(StringUtils.withHttpsScheme(item.subTitleBg))
                .into(new MaintenanceBackgroundTarget(FeedMaintenanceCard.this, holder));
        // Each text view is tagged with its own id resource so BannerBinder can tell the three
        // apart by tag; the tags must be set before bindBanners runs.
        holder.storeNameText.setTag(R.id.top0_text_store_name);
        holder.distanceText.setTag(R.id.top0_text_distance);
        holder.couponText.setTag(R.id.top0_text_coupon);

        // 按 banner 位置分组的视图
        final SparseArray<View[]> positions = new SparseArray<>();
        // Slot 2 groups its image with the three text views, so the item at position 2 also fills
        // the store, distance and coupon texts.
        positions.put(1, new View[]{holder.leftBigPic});
        positions.put(2, new View[]{holder.rightTop0, holder.storeNameText,
                holder.distanceText, holder.couponText});
        positions.put(3, new View[]{holder.rightBottom0});
        positions.put(4, new View[]{holder.rightBottom1});

        bindBanners(holder, positions, item);
    }

    /**
     * Binds each banner item into the views of its slot; a null info collapses the card instead.
     */
    private void bindBanners(final MaintenanceViewHolder holder,
                             final SparseArray<View[]> positions,
                             final RpcNewMaintenanceCardInfo info) {
        if (info == null) {
            collapse(holder);
            return;
        }
        // Each item binds the views of the slot its position names; items outside 1 to 4 are
        // skipped. Two items with the same position bind the same views.
        for (final RpcNewMaintenanceCardInfo.BannerItem item : info.bannerItems) {
            View[] slotViews = positions.get(item.position);
            if (slotViews == null) {
                continue;
            }
            BannerBinder binder = new BannerBinder(slotViews, item, info, item.position);
            binder.bind();
        }
    }

    /**
     * Binds one banner item into the views of one slot: image views get the item's picture,
     * exposure data and click listener, and text views get card-level text chosen by their tag.
     */
    public class BannerBinder {
        public final FeedMaintenanceCard card = FeedMaintenanceCard.this;
        public View[] views;
        public MaintenanceViewHolder holder;
        public RpcNewMaintenanceCardInfo.BannerItem item;
        public RpcNewMaintenanceCardInfo info;
        public int position;

        public BannerBinder(View[] views, RpcNewMaintenanceCardInfo.BannerItem item, RpcNewMaintenanceCardInfo info, int position) {
            this.views = views;
            this.item = item;
            this.info = info;
            this.position = position;
        }

        public void bind() {
            for (View view : views) {
                if (view instanceof ImageView) {
                    // The URL is made absolute through NetHostConfig and shown with a placeholder
                    // while loading. The image is rounded with UniformCornerTransformation at
                    // 6.0F, cross-faded in, and cached on disk as the original source data.
                    Glide.with(view.getContext())
                            .load(NetHostConfig.getInstance().toAbsoluteUrl(item.bannerPicUrl))
                            .placeholder(R.drawable.img_placeholder)
                            .transform(new UniformCornerTransformation(view.getContext(), 6.0F))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(new MaintenanceImageTarget(BannerBinder.this, (ImageView) view));
                    // Exposure data records the item's jump URL and its slot position as display
                    // rank, e.g. 3 for the item bound at position 3.
                    ExposureHelper.bindExposureData(view,
                            new ExposureItem()
                                    .setToUrl(item.jumpUrl)
                                    .setDispRank(position));
                    // A new MaintenanceClickListener replaces any earlier one each time the slot
                    // is bound.
                    view.setOnClickListener(new MaintenanceClickListener(BannerBinder.this));
                }

                if (view instanceof TextView) {
                    Integer tag;
                    // A tag that is not an Integer makes the cast throw, and the view is skipped
                    // with its text and visibility unchanged.
                    try {
                        tag = (Integer) view.getTag();
                    } catch (Exception ignore) {
                        continue;
                    }
                    int type = tag;
                    String text = null;
                    if (type == R.id.top0_text_store_name) {
                        text = info.storeName;
                    } else if (type == R.id.top0_text_distance) {
                        // The distance is first formatted into the didiam_away_from string. The
                        // text is dropped when distance is empty or starts with "null", so those
                        // values hide the view instead of showing formatted text.
                        Resources resources = view.getResources();
                        text = resources.getString(R.string.didiam_away_from, info.distance);
                        if (TextUtils.isEmpty(info.distance)) {
                            text = null;
                        } else if (TextUtils.isEmpty(info.distance)) {
                            text = null;
                        } else if (info.distance.startsWith("null")) {
                            text = null;
                        }
                    } else if (type == R.id.top0_text_coupon) {
                        text = info.couponMsg;
                    }

                    // Empty text hides the view with INVISIBLE, which keeps its space in the
                    // layout, rather than GONE.
                    if (!TextUtils.isEmpty(text)) {
                        view.setVisibility(View.VISIBLE);
                        ((TextView) view).setText(text);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Holds the four slot images and the three texts; adjustLayout runs from the constructor, so
     * sizes are computed for the screen at creation time.
     */
    public static class MaintenanceViewHolder extends FeedBaseHolder {

        public ImageView leftBigPic;
        public ImageView rightTop0;
        public ImageView rightBottom0;
        public ImageView rightBottom1;
        public TextView storeNameText;
        public TextView distanceText;
        public TextView couponText;

        public MaintenanceViewHolder(View itemView) {
            super(itemView);
            leftBigPic = itemView.findViewById(R.id.left_big_pic);
            rightTop0 = itemView.findViewById(R.id.right_top0);
            rightBottom0 = itemView.findViewById(R.id.right_botom0);
            rightBottom1 = itemView.findViewById(R.id.right_botom1);

            storeNameText = itemView.findViewById(R.id.top0_text_store_name);
            distanceText = itemView.findViewById(R.id.top0_text_distance);
            couponText = itemView.findViewById(R.id.top0_text_coupon);
            adjustLayout();
        }

        /**
         * Sizes the content container and spacers from the screen width. The width is the screen
         * width minus 20dp and minus the horizontal padding of cube_card_content_container, which
         * counts as zero when that view is absent. The container height is that width times a
         * fixed ratio; for example, a 1080 px screen at 3x density with no padding gives a width
         * of 1020 and a height of (int)(1020 × 0.4695…) = 478.
         */
        public void adjustLayout() {
            LinearLayout llContentContainer = itemView.findViewById(R.id.ll_content_container);
            Space spaceV0 = itemView.findViewById(R.id.space_v0);
            Space spaceV1 = itemView.findViewById(R.id.space_v1);
            Space spaceH0 = itemView.findViewById(R.id.space_h0);
            View cubeContainer = itemView.findViewById(R.id.cube_card_content_container);
            int paddingStart = 0;
            int paddingEnd = 0;
            if (cubeContainer != null) {
                paddingStart = cubeContainer.getPaddingLeft();
                paddingEnd = cubeContainer.getPaddingRight();
            }
            int width = DensityUtils.getScreenWidth(itemView.getContext())
                    - DensityUtils.dp2px(itemView.getContext(), 20.0F)
                    - paddingStart - paddingEnd;
            // 内容区高度按宽度的固定比例计算
            int parentHeight = (int) (width * 0.46951219512195122f);
            // The constant truncates to 7 and is used as raw pixels, with no density scaling, for
            // the spacer thickness.
            int spaceWidth = (int) (7.5121951219512195f);
            ViewGroup.LayoutParams parentParams = llContentContainer.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsHorizontal = spaceH0.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsVertical = spaceV0.getLayoutParams();
            ViewGroup.LayoutParams spaceV1LayoutParams = spaceV1.getLayoutParams();
            // spaceH0 takes the gap as its height, and spaceV0 and spaceV1 take it as their width;
            // each LayoutParams is set back so the view is laid out again.
            layoutParamsHorizontal.height = spaceWidth;
            layoutParamsVertical.width = spaceWidth;
            spaceV1LayoutParams.width = spaceWidth;
            spaceH0.setLayoutParams(layoutParamsHorizontal);
            spaceV0.setLayoutParams(layoutParamsVertical);
            spaceV1.setLayoutParams(spaceV1LayoutParams);
            parentParams.height = parentHeight;
            llContentContainer.setLayoutParams(parentParams);
        }
    }

    /**
     * Card JSON; tipsIcon maps to subTitleBg, the header background URL, and storeName, distance
     * and couponMsg fill the slot 2 texts.
     */
    public class RpcNewMaintenanceCardInfo implements Serializable {
        @SerializedName("tipsIcon")
        public String subTitleBg;

        @SerializedName("tipsColor")
        public String subTitleColor;

        @SerializedName("tipsText")
        public String subTitle;

        @SerializedName("storeName")
        public String storeName;

        @SerializedName("distance")
        public String distance;

        @SerializedName("couponMsg")
        public String couponMsg;

        @SerializedName("list")
        public List<BannerItem> bannerItems;

        public class BannerItem implements Serializable {
            @SerializedName("picUrl")
            public String bannerPicUrl;

            @SerializedName("jumpUrl")
            public String jumpUrl;

            /**
             * Slot number that picks the views in bindCard's map; only 1 to 4 have views, and any
             * other value leaves the item unbound.
             */
            @SerializedName("position")
            public int position;

            @SerializedName("title")
            public String title;

        }
    }

}
