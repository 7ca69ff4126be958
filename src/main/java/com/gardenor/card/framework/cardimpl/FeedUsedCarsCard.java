/*
 * Shows up to two car listings parsed from the card's "list" JSON array. bindData collapses the
 * card when the list is null or empty. Otherwise it builds item views for the two fixed slots and
 * binds each to the listing at the same index. It hides any slot with no listing or a null one,
 * and attaches exposure data to each bound slot. CarItemView fills one slot's image, name, type,
 * monthly text and tag and sets its click listener; RpcUsedCarsInfo and UsedCarsData are the Gson
 * models.
 */
package com.gardenor.card.framework.cardimpl;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.thanos.weex.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.card.listener.UsedCarsClickListener;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedUsedCarsCard extends FeedBaseCard<FeedUsedCarsCard.MyViewHolder, FeedUsedCarsCard.UsedCarsData> {

    @Override
    public int getLayoutId() {
        return R.layout.news_feed_good_cars_layout_for_two;
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // Parses the JsonObject tree directly into UsedCarsData.
        mCardData = gson.fromJson(object, UsedCarsData.class);
    }

    @Override
    public MyViewHolder createViewHolder(View rootView) {
        return new MyViewHolder(rootView);
    }

    @Override
    public void bindData(MyViewHolder rootHolder, int pos) {
        if (mCardData == null || mCardData.usedCarsInfos == null ||
                mCardData.usedCarsInfos.size() == 0) {
            // Collapses and returns before setMatchParentWidth, so a collapsed card never gets the
            // full-width setting.
            collapse(rootHolder);
            return;
        }
        setMatchParentWidth(rootHolder);
        // carItems is replaced on every bind with new wrappers around car1 and car2, so it always
        // reflects only the latest bind.
        rootHolder.carItems = new ArrayList<>();
        rootHolder.carItems.add(new CarItemView(rootHolder.itemView.findViewById(R.id.car1), 0));
        rootHolder.carItems.add(new CarItemView(rootHolder.itemView.findViewById(R.id.car2), 1));
        int carItemCount = rootHolder.carItems.size();
        int dataLen = mCardData.usedCarsInfos.size();
        // Stops at min(2, dataLen); for example, with a single listing only car1 is bound here and
        // car2 is left to the loop below.
        for (int i = 0; i < carItemCount; i++) {
            if (i >= dataLen) {
                break;
            }
            CarItemView carItemView = rootHolder.carItems.get(i);
            RpcUsedCarsInfo rpcUsedCarsInfo = mCardData.usedCarsInfos.get(i);
            if (rpcUsedCarsInfo != null) {
                carItemView.bind(rpcUsedCarsInfo);
                // Exposure data carries buId, the slot index as rank and the listing url as
                // target; tradeType is "old" when isSecondHand is true, and "new" otherwise.
                ExposureHelper.bindExposureData(carItemView.root, new ExposureItem(buId, null, i)
                        .putParam("tradeType", rpcUsedCarsInfo.isSecondHand() ?  "old" : "new")
                        .setToUrl(rpcUsedCarsInfo.url));
            } else {
                // A null entry hides its own slot but the loop continues.
                carItemView.root.setVisibility(View.GONE);
            }
        }
        // Hides slots past the data; with dataLen 1 only index 1 is hidden, and with two or more
        // listings this loop does nothing.
        for (int i = Math.min(carItemCount, dataLen); i < carItemCount; i++) {
            CarItemView carItemView = rootHolder.carItems.get(i);
            carItemView.root.setVisibility(View.GONE);
        }
    }

    public class CarItemView {
        /**
         * Holds the enclosing card, so code that gets this item view also has its card.
         */
        public final FeedUsedCarsCard card = FeedUsedCarsCard.this;
        public View root;
        public TextView tagView;
        public ImageView imageView;
        public TextView nameView;
        public TextView downPaymentView;
        public TextView yuegongRmbView;
        public TextView yuegongDesView;
        /**
         * The slot index given at construction, 0 or 1.
         */
        public int position;

        public CarItemView(View rootView, int pos) {
            root = rootView;
            tagView = rootView.findViewById(R.id.car_tag);
            imageView = rootView.findViewById(R.id.img);
            nameView = rootView.findViewById(R.id.car_name);
            downPaymentView = rootView.findViewById(R.id.down_payment);
            yuegongRmbView = rootView.findViewById(R.id.tv_yuegong_rmb);
            yuegongDesView = rootView.findViewById(R.id.tv_yuegong_des);
            position = pos;
        }

        public void bind(RpcUsedCarsInfo info) {
            // Set back to VISIBLE because a slot hidden in an earlier bind is reused here.
            root.setVisibility(View.VISIBLE);
            String photoUrl = info.imgUrl;
            // A url with no scheme gets one: a value not starting with "/" is first prefixed with
            // "//" so the part before its first slash parses as the host, then an IP host gets
            // http and any other host gets https. A null url stays null and goes to Glide as is.
            Uri uri = photoUrl == null ? null : Uri.parse(photoUrl);
            if (uri != null && TextUtils.isEmpty(uri.getScheme())) {
                if (!photoUrl.startsWith("/")) {
                    uri = Uri.parse("//" + photoUrl);
                }
                if (RegexUtils.isIP(uri.getHost())) {
                    photoUrl = uri.buildUpon().scheme("http").toString();
                } else {
                    photoUrl = uri.buildUpon().scheme("https").toString();
                }
            }
            // Glide keeps every cached form of the image on disk.
            Glide.with(root.getContext()).load(photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            nameView.setText(info.carName);
            // The type text is shown in downPaymentView and hidden when empty.
            if (!TextUtils.isEmpty(info.type)) {
                downPaymentView.setVisibility(View.VISIBLE);
                downPaymentView.setText(info.type);
            } else {
                downPaymentView.setVisibility(View.GONE);
            }
            // With a monthly object, only its non-empty parts are written and an empty part leaves
            // its view's current text as is; without the object both views are cleared.
            if (info.yuegong != null) {
                if (!TextUtils.isEmpty(info.yuegong.rmb)) {
                    yuegongRmbView.setText(info.yuegong.rmb);
                }
                if (!TextUtils.isEmpty(info.yuegong.des)) {
                    yuegongDesView.setText(info.yuegong.des);
                }
            } else {
                yuegongRmbView.setText("");
                yuegongDesView.setText("");
            }

            // The tag view is hidden when the tag is empty.
            if (!TextUtils.isEmpty(info.tag)){
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(info.tag);
            } else {
                tagView.setVisibility(View.GONE);
            }
            // The listener gets this item view and the listing it shows.
            root.setOnClickListener(new UsedCarsClickListener(this, info));
        }
    }

    /**
     * Gson model for one listing; each field maps the JSON key of the same name.
     */
    public static class RpcUsedCarsInfo implements Serializable {
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("tag")
        public String tag;
        @SerializedName("carName")
        public String carName;
        @SerializedName("price")
        public String price;
        @SerializedName("type")
        public String type;
        @SerializedName("yuegong")
        public YueGong yuegong;
        @SerializedName("url")
        public String url;

        public static class YueGong implements Serializable {
            @SerializedName("rmb")
            public String rmb;
            @SerializedName("des")
            public String des;
        }

        public boolean isSecondHand() {
            // Compares type with a fixed string; a null type gives false.
            return "ershouche".equals(type);
        }
    }

    public static class UsedCarsData implements Serializable {
        @SerializedName("list")
        public List<RpcUsedCarsInfo> usedCarsInfos;
    }

    public static class MyViewHolder extends FeedBaseHolder {
        public LinearLayout carsContainer;
        /**
         * Built in bindData, so it is null before the first bind.
         */
        public List<CarItemView> carItems;

        public MyViewHolder(View rootView) {
            super(rootView);
            carsContainer = rootView.findViewById(R.id.cars_container);
        }
    }
}
