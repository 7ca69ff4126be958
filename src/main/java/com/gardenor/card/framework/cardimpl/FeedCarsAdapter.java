/*
 * Feeds a looping pager with one page per car plus a trailing add-car page. setCardData stores the
 * card data, refreshes the pager and queues a CarsPagerLayoutTask. getRealCount, getItemWidth and
 * getView share one set of page rules: a lone page uses the big add-car layout, and the last of
 * several uses the small add-car layout. A car page is big when CarInfoFacade reports a violation
 * total above zero for its plate, and small otherwise. getItemWidth must keep making the same
 * choice as getView so that widths match the inflated layouts.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.R;

import app.card.listener.CarAddClickListener;
import app.card.listener.CarAddFallbackClickListener;
import app.card.listener.CarInfoBreakClickListener;
import app.card.listener.CarInfoCenterClickListener;
import app.card.listener.CarInfoClickListener;
import app.card.listener.CarInfoViewClickListener;
import app.card.listener.CarsAddClickListener;
import app.card.listener.CarsAddLimitClickListener;
import app.card.listener.CarsDataChangeListener;
import app.card.listener.CarsPagerLayoutTask;
import app.card.listener.CarsPayloadClickListener;
import app.card.listener.WzCarBreakClickListener;
import app.card.listener.WzCarNoBreakClickListener;
import app.priteren.info.CarInfoFacade;
import app.priteren.info.CarInfoPublisher;
import app.util5.HandlerUtils;
import d.e.e.c.nethost.HttpUrlHelper;

public class FeedCarsAdapter extends LoopPagerAdapter {
    /**
     * Set only by setCardData; while it is null getRealCount returns 1 and only the big add-car
     * page shows.
     */
    public FeedCarsCard.MyCardData cardData;
    public int position;
    /**
     * Base widths handed out by getItemWidth; when payload entries exist, 45 is added to either
     * one.
     */
    public int bigItemWidth = 100;
    public int smallItemWidth = 80;
    public CarsDataChangeListener carsDataChangeListener;

    public FeedCarsAdapter(LoopPagerView loopPagerView) {
        super(loopPagerView);

        // Every adapter instance registers its own listener with the publisher singleton. This
        // class never removes it; the publisher holds it weakly, so the adapter keeps it.
        carsDataChangeListener = new CarsDataChangeListener(this);
        CarInfoPublisher.getInstance().addListener(carsDataChangeListener);
    }

    @Override
    public int getRealCount() {
        // The count always includes the add-car page: no cars gives 1, three cars give 4, so car i
        // sits at page i and the add-car page at realCount - 1.
        int realCount = 1; // add car button
        if (cardData != null && cardData.carBasicInfo != null && cardData.carBasicInfo.items != null && cardData.carBasicInfo.items.size() > 0) {
            realCount = cardData.carBasicInfo.items.size() + 1;
        }

        return realCount;
    }

    public void setCardData(FeedCarsCard.MyCardData cardData) {
        this.cardData = cardData;
        notifyDataSetChanged();
        // The layout task is queued through HandlerUtils with zero delay after
        // notifyDataSetChanged instead of running inline, so it only starts once the new data is
        // stored and the pager has been notified.
        HandlerUtils.postDelayed(new CarsPagerLayoutTask(this), 0);
    }

    /**
     * Follows getView's layout choice. Example with two cars and no payload: page 2 is the last,
     * so it gets 80; page 0 with 3 violations gets 100; page 1 with no violations or no record
     * gets 80. With payload present each becomes 145 or 125.
     */
    public int getItemWidth(int position) {
        int itemWidth = bigItemWidth;
        int realCount = getRealCount();
        // With no cars the single page is the big add-car layout, so it takes the big width.
        if (realCount == 1) {
            itemWidth = bigItemWidth;
        } else if (realCount > 1 && position == realCount - 1) {
            itemWidth = smallItemWidth;
        } else if (cardData != null && cardData.carBasicInfo != null && cardData.carBasicInfo.items != null && cardData.carBasicInfo.items.size() > position) {
            CarInfoItem carInfoItem = cardData.carBasicInfo.items.get(position);
            WzCarInfo wzCarInfo = CarInfoFacade.getInstance().getWzCarInfo(carInfoItem.plateNo);
            if (wzCarInfo != null && wzCarInfo.total > 0) {
                itemWidth = bigItemWidth;
            } else {
                itemWidth = smallItemWidth;
            }
        }

        // The payload row is appended to every page in getView, so every width grows by the same
        // 45.
        if (cardData != null && cardData.payload != null && cardData.payload.size() > 0)
            itemWidth = itemWidth + 45;

        return itemWidth;
    }

    /**
     * item View
     */
    @Override
    public View getView(ViewGroup parent, int position) {
        View pagerView = null;
        Context context = parent.getContext();

        int realCount = getRealCount();
        if (realCount == 1) {
            pagerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_cars_add_big_item, parent, false);
            View addCarLayout = pagerView.findViewById(R.id.add_car_layout);
            addCarLayout.setOnClickListener(new CarsAddClickListener(FeedCarsAdapter.this));
        } else if (realCount > 1 && position == realCount - 1) {
            pagerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_cars_add_small_item, parent, false);
            View addCarLayout = pagerView.findViewById(R.id.add_car_layout);
            addCarLayout.setOnClickListener(new CarsAddLimitClickListener(FeedCarsAdapter.this));
        } else if (cardData != null && cardData.carBasicInfo != null && cardData.carBasicInfo.items != null && cardData.carBasicInfo.items.size() > position) {
            CarInfoItem carInfoItem = cardData.carBasicInfo.items.get(position);
            // The violation record is looked up by plate at build time, so the counts shown are
            // those the facade holds when this page is created.
            WzCarInfo wzCarInfo = CarInfoFacade.getInstance().getWzCarInfo(carInfoItem.plateNo);
            if (wzCarInfo != null && wzCarInfo.total > 0) {
                pagerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_cars_big_item, parent, false);
                View plateNoLayout = pagerView.findViewById(R.id.plateNo_layout);
                ImageView brandLogoView = pagerView.findViewById(R.id.brandLogo);
                TextView plateNoView = pagerView.findViewById(R.id.plateNo);

                Glide.with(pagerView.getContext()).load(HttpUrlHelper.toHttpUrl(carInfoItem.brandLogo)).placeholder(R.drawable.car_default).diskCacheStrategy(DiskCacheStrategy.DATA).into(brandLogoView);
                plateNoView.setText(carInfoItem.plateNo);

                plateNoLayout.setOnClickListener(new CarInfoClickListener(FeedCarsAdapter.this, carInfoItem));

                TextView wzCountView = pagerView.findViewById(R.id.wzCount);
                TextView penaltySumView = pagerView.findViewById(R.id.penaltySum);
                TextView pointsSumView = pagerView.findViewById(R.id.pointsSum);
                // Appending "" turns the int counts into text; passing an int straight to
                // TextView.setText would be read as a string resource id.
                wzCountView.setText(wzCarInfo.total + "");
                penaltySumView.setText(wzCarInfo.penaltySum);
                pointsSumView.setText(wzCarInfo.pointsSum + "");

                View wzCountLayout = pagerView.findViewById(R.id.wzCount_layout);
                View penaltySumLayout = pagerView.findViewById(R.id.penaltySum_layout);
                View pointsSumLayout = pagerView.findViewById(R.id.pointsSum_layout);
                // One listener instance serves all three stat areas, so tapping the count, the
                // penalty or the points leads to the same action.
                WzCarBreakClickListener wzCarBreakClickListener = new WzCarBreakClickListener(FeedCarsAdapter.this, wzCarInfo);
                wzCountLayout.setOnClickListener(wzCarBreakClickListener);
                penaltySumLayout.setOnClickListener(wzCarBreakClickListener);
                pointsSumLayout.setOnClickListener(wzCarBreakClickListener);
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                pagerView = layoutInflater.inflate(R.layout.feed_cars_small_item, parent, false);
                ImageView brandLogoView = pagerView.findViewById(R.id.brandLogo);
                TextView plateNoView = pagerView.findViewById(R.id.plateNo);

                TextView completeInfoView = pagerView.findViewById(R.id.complete_info_for_wz);
                ImageView editIcon = pagerView.findViewById(R.id.edit_icon);

                TextView noWz = pagerView.findViewById(R.id.no_wz);
                ImageView arrow = pagerView.findViewById(R.id.arrow);

                Glide.with(pagerView.getContext()).load(HttpUrlHelper.toHttpUrl(carInfoItem.brandLogo)).placeholder(R.drawable.car_default).diskCacheStrategy(DiskCacheStrategy.DATA).into(brandLogoView);
                plateNoView.setText(carInfoItem.plateNo);

                brandLogoView.setOnClickListener(new CarInfoCenterClickListener(FeedCarsAdapter.this, carInfoItem));
                plateNoView.setOnClickListener(new CarInfoViewClickListener(FeedCarsAdapter.this, carInfoItem));

                // In this small layout a record with total 0 shows the no-violation text and
                // arrow. Any other record reaching here has a negative total, because positive
                // totals took the big layout. A null record hides all four status views.
                if (wzCarInfo != null) {
                    if (wzCarInfo.total == 0) {
                        noWz.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.VISIBLE);

                        completeInfoView.setVisibility(View.GONE);
                        editIcon.setVisibility(View.GONE);

                        arrow.setOnClickListener(new WzCarNoBreakClickListener(FeedCarsAdapter.this, wzCarInfo));
                        noWz.setOnClickListener(new CarInfoBreakClickListener(FeedCarsAdapter.this, wzCarInfo));
                    } else {
                        // Incomplete or invalid info wins over query and service errors. It shows
                        // errMsg with an edit icon, and both views route to add-car listeners that
                        // carry the item and the record.
                        if (wzCarInfo.isInfoIncomplete() || wzCarInfo.isInfoInvalid()) {
                            completeInfoView.setVisibility(View.VISIBLE);
                            editIcon.setVisibility(View.VISIBLE);

                            noWz.setVisibility(View.GONE);
                            arrow.setVisibility(View.GONE);

                            completeInfoView.setText(wzCarInfo.errMsg);

                            completeInfoView.setOnClickListener(new CarAddClickListener(FeedCarsAdapter.this, carInfoItem, wzCarInfo));
                            editIcon.setOnClickListener(new CarAddFallbackClickListener(FeedCarsAdapter.this, carInfoItem, wzCarInfo));
                        } else if (wzCarInfo.hasQueryError() || wzCarInfo.hasServiceError()) {
                            noWz.setVisibility(View.VISIBLE);
                            arrow.setVisibility(View.GONE);

                            completeInfoView.setVisibility(View.GONE);
                            editIcon.setVisibility(View.GONE);

                            noWz.setText(wzCarInfo.errMsg);
                        } else {
                            //handle default noWz
                            noWz.setVisibility(View.VISIBLE);
                            arrow.setVisibility(View.GONE);

                            completeInfoView.setVisibility(View.GONE);
                            editIcon.setVisibility(View.GONE);

                            // Fixed fallback text for a negative total that matches none of the
                            // checks above; errMsg is not used here.
                            noWz.setText("服务异常");
                        }
                    }
                } else {
                    // Without a violation record only the brand logo and plate stay visible, and
                    // both stay clickable.
                    noWz.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);

                    completeInfoView.setVisibility(View.GONE);
                    editIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // A position that is neither the last page nor covered by the car list gets the big
            // add-car layout with no listener attached.
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            pagerView = layoutInflater.inflate(R.layout.feed_cars_add_big_item, parent, false);
        }

        View dividerView = pagerView.findViewById(R.id.divider);
        LinearLayout payloadContainer = pagerView.findViewById(R.id.payload);
        //先删除，后添加
        payloadContainer.removeAllViews();

        // Every page, add-car pages included, gets one payload entry per payload item, built fresh
        // from cardData on each call.
        if (cardData != null && cardData.payload != null && cardData.payload.size() > 0) {
            dividerView.setVisibility(View.VISIBLE);
            payloadContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardData.payload.size(); i++) {
                FeedCarsCard.PayloadItem payloadItem = cardData.payload.get(i);

                //解析布局
                LayoutInflater layoutInflater = LayoutInflater.from(payloadContainer.getContext());
                View payloadItemView = layoutInflater.inflate(R.layout.car_payload_item, payloadContainer, false);
                TextView payloadTextView = payloadItemView.findViewById(R.id.payload_text);
                payloadTextView.setText(payloadItem.buName);
                // The page position is passed so the listener knows which pager page the tap came
                // from.
                payloadItemView.setOnClickListener(new CarsPayloadClickListener(FeedCarsAdapter.this, payloadItem, position));

                // Width 0 with weight 1 splits the row evenly, so three payload entries each take
                // a third of the container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                payloadItemView.setLayoutParams(layoutParams);

                payloadContainer.addView(payloadItemView);
            }
        } else {
            dividerView.setVisibility(View.GONE);
            payloadContainer.setVisibility(View.GONE);
        }

        return pagerView;
    }

    /**
     * Static accessor for the adapter's current card data; it returns null until setCardData has
     * been called.
     */
    public static FeedCarsCard.MyCardData getCardData(FeedCarsAdapter feedCardsAdapter) {
        return feedCardsAdapter.cardData;
    }

}
