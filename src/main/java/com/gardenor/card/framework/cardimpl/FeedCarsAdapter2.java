/*
 * Feeds a looping pager in which every page is a fresh feed_cars_item2. The last page is switched
 * into an add-car page, and the others into car pages showing violations, insurance expiry,
 * inspection expiry and valuation. Car items come from setCardData, while per-plate status is read
 * from CarInfoFacade while each page is built. A CarInfoChangeListener is registered with the
 * publisher in the constructor. gotoAddCar gates adding a car on login and the card's limitCnt,
 * and startAddCar lets other classes reach it.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.R;

import app.card.listener.AddCarClickListener;
import app.card.listener.AddCarTrackClickListener;
import app.card.listener.AssessmentClickListener;
import app.card.listener.PriteRenClickListener;
import app.card.listener.PriteRenTrackListener;
import app.card.listener.PriteRenViewListener;
import app.card.listener.CarInfoChangeListener;
import app.card.listener.CarInsuranceAddListener;
import app.card.listener.CarTypeClickListener;
import app.card.listener.CarTypeOneClickListener;
import app.card.listener.CarTypeThreeClickListener;
import app.card.listener.IncompleteCarClickListener;
import app.card.listener.InsuranceAddListener;
import app.card.listener.MotAddListener;
import app.card.listener.NoAssessmentClickListener;
import app.card.listener.NoMotAddListener;
import app.card.listener.PagerResetRunnable;
import app.card.listener.WzCarBreakMineClickListener;
import app.card.listener.WzCarNoBreakMineClickListener;
import app.router.ServiceRegistry;
import app.priteren.info.CarInfoFacade;
import app.priteren.info.CarInfoPublisher;
import app.util4.DateUtils;
import app.util4.ToastUtils;
import app.util5.HandlerUtils;
import app.util5.StringUtils;
import d.e.e.c.nethost.HttpUrlHelper;

public class FeedCarsAdapter2 extends LoopPagerAdapter {
    public FeedCarsCard2.MyCardData cardData;
    public int position;

    public FeedCarsAdapter2(LoopPagerView loopPagerView) {
        super(loopPagerView);

        // No field of this adapter holds the listener; it is handed straight to the publisher.
        CarInfoPublisher.getInstance().addListener(new CarInfoChangeListener(this));
    }

    @Override
    public int getRealCount() {
        // Counting matches the add-car rule used in getView: two cars give 3 pages, with the
        // add-car page at index 2.
        int realCount = 1; // add car button
        // Only items is null-checked, so a non-null cardData must always carry a non-null data
        // object.
        if (cardData != null && cardData.data.items != null && cardData.data.items.size() > 0) {
            realCount = cardData.data.items.size() + 1;
        }

        return realCount;
    }

    public void setCardData(FeedCarsCard2.MyCardData cardData) {
        this.cardData = cardData;
        notifyDataSetChanged();
        // PagerResetRunnable is queued with zero delay rather than run inline, after the pager has
        // been notified of the new data.
        HandlerUtils.postDelayed(new PagerResetRunnable(this), 0);
    }

    /**
     * The checks run in order. A logged-out user is sent to login and nothing else happens. Past
     * that, the car limit is checked, and only then does the router open "/priteren/add" with
     * sceneType.
     */
    private void gotoAddCar(Context context, int sceneType) {
        if (!ServiceRegistry.getUserAccount().isLogin()) {
            ServiceRegistry.getUserAccount().login();
            return;
        }

        // Example: limitCnt 3 with 3 cars gives 3 >= 3, so the toast shows and navigation is
        // skipped. A null cardData or null items skips the limit check entirely.
        if (cardData != null && cardData.data.items != null && cardData.data.items.size() >= cardData.data.limitCnt) {
            ToastUtils.showShortToast("车辆已达到上限，暂不支持添加");
            return;
        }

        ServiceRegistry.getRouter().build("/priteren/add").withParam("sceneType", sceneType).navigate();
    }

    /**
     * Static entry point so listener classes that hold the adapter can reach the private
     * gotoAddCar.
     */
    public static void startAddCar(FeedCarsAdapter2 adapter, Context context, int sceneType) {
        adapter.gotoAddCar(context, sceneType);
    }

    /**
     * item View
     */
    @Override
    public View getView(ViewGroup parent, int position) {
        View pagerView = null;
        Context context = parent.getContext();

        pagerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_cars_item2, parent, false);
        int realCount = getRealCount();

        View addCarLayout = pagerView.findViewById(R.id.add_car_layout);
        ImageView carBg = pagerView.findViewById(R.id.car_bg);
        ImageView schemeLogoView = pagerView.findViewById(R.id.serialLogo);
        TextView plateNoView = pagerView.findViewById(R.id.plateNo);
        TextView modelNameView = pagerView.findViewById(R.id.styleName);

        View weizhangLayout = pagerView.findViewById(R.id.weizhang_layout);
        View chexianLayout = pagerView.findViewById(R.id.chexian_layout);
        View nianjianLayout = pagerView.findViewById(R.id.nianjian_layout);
        View guzhiLayout = pagerView.findViewById(R.id.guzhi_layout);
        TextView wzTextView = pagerView.findViewById(R.id.weizhang);
        TextView chexianTextView = pagerView.findViewById(R.id.chexian);
        TextView nianjianTextView = pagerView.findViewById(R.id.nianjian);
        TextView guzhiTextView = pagerView.findViewById(R.id.guzhi);
        //评估价格趋势箭头
        ImageView ivValueTrend = pagerView.findViewById(R.id.iv_value_trend);

        // With no cars realCount is 1, so page 0 is the add-car page. Its status cells get
        // placeholder texts and generic listeners; chexianLayout gets no listener here.
        if (position == realCount - 1) {
            //add car page
            addCarLayout.setVisibility(View.VISIBLE);
            schemeLogoView.setVisibility(View.GONE);
            plateNoView.setVisibility(View.GONE);
            modelNameView.setVisibility(View.GONE);
            carBg.setImageResource(R.drawable.add_car_bg2);

            wzTextView.setText("");
            wzTextView.setBackgroundResource(R.drawable.wz_cha);
            chexianTextView.setText("到期提醒");
            nianjianTextView.setText("到期提醒");
            guzhiTextView.setText("浮动提醒");

            weizhangLayout.setOnClickListener(new CarTypeClickListener(FeedCarsAdapter2.this, context));
            nianjianLayout.setOnClickListener(new CarTypeThreeClickListener(FeedCarsAdapter2.this, context));
            guzhiLayout.setOnClickListener(new CarTypeOneClickListener(FeedCarsAdapter2.this, context));
            addCarLayout.setOnClickListener(new AddCarTrackClickListener(FeedCarsAdapter2.this, context));

        } else if (cardData != null && cardData.data.items != null && cardData.data.items.size() > position) {
            addCarLayout.setVisibility(View.GONE);
            schemeLogoView.setVisibility(View.VISIBLE);
            plateNoView.setVisibility(View.VISIBLE);
            modelNameView.setVisibility(View.VISIBLE);
            carBg.setImageResource(R.drawable.car_bg2);

            CarInfoItem carInfoItem = cardData.data.items.get(position);
            // A null entry in the list leaves the page with its car visuals switched on but no
            // data or listeners filled in.
            if (carInfoItem != null) {
                Glide.with(pagerView.getContext())
                        .load(HttpUrlHelper.toHttpUrl(carInfoItem.serialLogoUrl))
                        .placeholder(R.drawable.big_car_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(schemeLogoView);
                plateNoView.setText(carInfoItem.plateNo);
                modelNameView.setText(carInfoItem.styleName);

                schemeLogoView.setOnClickListener(new PriteRenClickListener(FeedCarsAdapter2.this, carInfoItem));
                plateNoView.setOnClickListener(new PriteRenTrackListener(FeedCarsAdapter2.this, carInfoItem));
                modelNameView.setOnClickListener(new PriteRenViewListener(FeedCarsAdapter2.this, carInfoItem));

                //处理违章
                WzCarInfo wzCarInfo = CarInfoFacade.getInstance().getWzCarInfo(carInfoItem.plateNo);
                // Both records are looked up by plate, and their values are fixed into this page's
                // views when it is built.
                CarInsuranceInfo insuranceRecord = CarInfoFacade.getInstance().getInsuranceInfo(carInfoItem.plateNo);

                // The total is checked before the info flags. Zero shows the no-violation text; a
                // positive total such as 2 shows the count with a highlight background and text
                // color. A negative total is then sorted by the incomplete flag, then the invalid
                // flag, and otherwise shows a dash.
                if (wzCarInfo != null) {
                    if (wzCarInfo.total == 0) {
                        wzTextView.setText("无违章");
                        weizhangLayout.setOnClickListener(new WzCarNoBreakMineClickListener(FeedCarsAdapter2.this, wzCarInfo));
                    } else if (wzCarInfo.total > 0) {
                        wzTextView.setText(wzCarInfo.total + "条违章");
                        wzTextView.setBackgroundResource(R.drawable.wz_bg);
                        wzTextView.setTextColor(context.getResources().getColor(R.color.w1));
                        weizhangLayout.setOnClickListener(new WzCarBreakMineClickListener(FeedCarsAdapter2.this, wzCarInfo));
                    } else if (wzCarInfo.isInfoIncomplete()) {
                        wzTextView.setText("完善信息");
                        weizhangLayout.setOnClickListener(new IncompleteCarClickListener(FeedCarsAdapter2.this, carInfoItem));
                    } else if (wzCarInfo.isInfoInvalid()) {
                        wzTextView.setText(wzCarInfo.errMsgTab);
                        wzTextView .setTextColor(context.getResources().getColor(R.color.r4));
                        weizhangLayout.setOnClickListener(new AddCarClickListener(FeedCarsAdapter2.this, carInfoItem));
                    } else {
                        wzTextView.setText("－");
                    }
                } else {
                    //handle default no wz
                    wzTextView.setText("－");
                }

                //处理保险日期
                if (insuranceRecord != null) {
                    // The plate is written into the record itself before the record is handed to
                    // the listeners below.
                    insuranceRecord.ugcPlateNo = carInfoItem.plateNo;

                    if (insuranceRecord.cardInsuranceDate != null) {
                        // A date that was not added by hand shows the record's memo text. A
                        // hand-added date that is not blank is reformatted from compact to slash
                        // format. Anything else shows a dash.
                        if (!insuranceRecord.cardInsuranceDate.manualAdd) {
                            chexianTextView.setText(insuranceRecord.insMemo);
                            chexianLayout.setOnClickListener(new CarInsuranceAddListener(FeedCarsAdapter2.this, insuranceRecord));
                        } else if (!StringUtils.isBlank(insuranceRecord.cardInsuranceDate.date)) {
                            // The three parsed parts go straight into DateUtils.format; if parsing
                            // yields null the text keeps its layout default, but the listener is
                            // still attached.
                            int[] ymd = DateUtils.parseDate(insuranceRecord.cardInsuranceDate.date, DateUtils.compactFormat);
                            if (ymd != null) {
                                chexianTextView.setText(DateUtils.format(ymd[0], ymd[1], ymd[2], DateUtils.slashFormat));
                            }
                            // willExpire only changes the text color; the date text itself is
                            // unchanged.
                            if (insuranceRecord.cardInsuranceDate.willExpire) {
                                chexianTextView.setTextColor(context.getResources().getColor(R.color.r4));
                            }
                            chexianLayout.setOnClickListener(new InsuranceAddListener(FeedCarsAdapter2.this, insuranceRecord));
                        } else {
                            chexianTextView.setText("－");
                        }
                    } else {
                        chexianTextView.setText("－");
                    }

                    // The inspection date follows the same three cases as the insurance date, with
                    // the MOT listeners in place of the insurance ones.
                    if (insuranceRecord.motDate != null) {
                        if (!insuranceRecord.motDate.manualAdd) {
                            nianjianTextView.setText(insuranceRecord.motMemo);
                            nianjianLayout.setOnClickListener(new NoMotAddListener(FeedCarsAdapter2.this, insuranceRecord));
                        } else if (!StringUtils.isBlank(insuranceRecord.motDate.date)) {
                            int[] ymd = DateUtils.parseDate(insuranceRecord.motDate.date, DateUtils.compactFormat);
                            if (ymd != null) {
                                nianjianTextView.setText(DateUtils.format(ymd[0], ymd[1], ymd[2], DateUtils.slashFormat));
                            }
                            if (insuranceRecord.motDate.willExpire) {
                                nianjianTextView.setTextColor(context.getResources().getColor(R.color.r4));
                            }
                            nianjianLayout.setOnClickListener(new MotAddListener(FeedCarsAdapter2.this, insuranceRecord));
                        } else {
                            nianjianTextView.setText("－");
                        }
                    } else {
                        nianjianTextView.setText("－");
                    }

                    //处理评估数据
                    if (TextUtils.isEmpty(carInfoItem.regTime) || TextUtils.isEmpty(carInfoItem.mile)) {
                        guzhiTextView.setText("完善信息");
                        guzhiLayout.setOnClickListener(new NoAssessmentClickListener(FeedCarsAdapter2.this, carInfoItem));
                    } else {
                        // The price and unit are joined as text. The arrow shows only when an old
                        // price above 0 exists and differs from the current one: current 10 with
                        // old 12 gives the down icon, equal prices or an old price of 0 leave the
                        // arrow as inflated.
                        if (insuranceRecord.cardEvaluationPrice > 0) {
                            guzhiTextView.setText(insuranceRecord.cardEvaluationPrice + "" + insuranceRecord.priceUnit);
                            //设置评价趋势
                            if (insuranceRecord.oldCardEvaluationPrice > 0
                                    && insuranceRecord.cardEvaluationPrice != insuranceRecord.oldCardEvaluationPrice) {
                                ivValueTrend.setVisibility(View.VISIBLE);
                                if (insuranceRecord.cardEvaluationPrice > insuranceRecord.oldCardEvaluationPrice) {
                                    ivValueTrend.setImageResource(R.drawable.icon_value_up);
                                } else {
                                    ivValueTrend.setImageResource(R.drawable.icon_value_down);
                                }
                            }
                            guzhiLayout.setOnClickListener(new AssessmentClickListener(FeedCarsAdapter2.this, insuranceRecord));
                        } else {
                            // With no positive price the cell shows a dash and gets no click
                            // listener.
                            guzhiTextView.setText("－");
                        }
                    }
                } else {
                    //handle default insurance date
                    chexianTextView.setText("－");
                    nianjianTextView.setText("－");
                    // Without an insurance record the valuation cell shows a dash even when
                    // registration time and mileage are filled in, unlike the branch with a
                    // record.
                    guzhiTextView.setText("－");

                }
            }
        }

        // Every branch returns the same freshly inflated view; only the texts, visibility and
        // listeners it has been given differ.
        return pagerView;
    }

}
