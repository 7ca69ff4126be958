/*
 * Supplies the tabs and pages of a car carousel: each tab shows a car's plate number, and each
 * page shows that car's details plus three status cards. setData swaps in the car list, and
 * because getItemPosition reports every page as changed, all pages are then rebuilt. For each
 * page, violation and insurance data are looked up in the CarInfoCache singleton by plate number.
 * bindWzCard, bindValueCard and bindInspectionCard then each choose between a filled layout and a
 * hint layout and attach a click listener built from this adapter and the car item. Views may
 * arrive reused, so each bind method first clears its card's listener and sets the hint and data
 * layouts' visibility in every branch.
 */
package app.addcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.didiam.bizcarcenter.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import app.priteren.info.InsuranceRecord;
import app.util4.DateTimeUtils;
import app.util4.DateUtils;
import app.util4.MiscUtils;

import java.util.List;

public class CarInfoPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    /**
     * Null until setData runs; getCount and getViewForTab treat null as an empty list.
     */
    public List<CarInfoItem> carInfoItems;
    public Context context;
    public LayoutInflater inflater;

    /**
     * The inflater is created once from the given context and reused for every tab and page view.
     */
    public CarInfoPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carInfoItems == null ? 0 : carInfoItems.size();
    }

    @Override
    public View getViewForTab(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no reusable view is supplied; otherwise the given view is rebound in
        // place.
        if (view == null) {
            view = inflater.inflate(R.layout.tab_car_center, viewGroup, false);
        }
        // Without data the inflated tab is returned with no plate text set.
        if (carInfoItems == null) {
            return view;
        }

        CarInfoItem carInfoItem = carInfoItems.get(i);
        TextView tvTabText = view.findViewById(R.id.tab_text);
        tvTabText.setText(carInfoItem.plateNo);


        return view;
    }

    @Override
    public View getViewForPage(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.viewpager_carinfo_item, viewGroup, false);
        }
        CarInfoItem carInfoItem = carInfoItems.get(i);
        View rlEditRoot = view.findViewById(R.id.edit_car);
        TextView tvCarName = view.findViewById(R.id.styleName);
        TextView tvInfoCompleteness = view.findViewById(R.id.tv_info_completeness);///信息完整度
        ImageView ivCarLogo = view.findViewById(R.id.serialLogo);
        // Tapping the edit area opens the first add-car scene for this item, the same listener the
        // value card uses when registration time or mileage is missing.
        rlEditRoot.setOnClickListener(new CarItemAddSceneOneClickListener(this, carInfoItem));

        tvCarName.setText(carInfoItem.styleName);

        // Completeness is the share of six base fields that are non-empty, in whole percent. For
        // example, four filled fields give 4 * 100 / 6 = 66 after integer division, so the label
        // ends in 66%, and only all six reach 100.
        int allCount = 6;
        int hasBaseInfoCount = 0;
        if (!TextUtils.isEmpty(carInfoItem.carHpzl)) {
            hasBaseInfoCount += 1;
        }

        if (!TextUtils.isEmpty(carInfoItem.serialName)) {
            hasBaseInfoCount += 1;
        }

        if (!TextUtils.isEmpty(carInfoItem.vin)) {
            hasBaseInfoCount += 1;
        }


        if (!TextUtils.isEmpty(carInfoItem.engineNo)) {
            hasBaseInfoCount += 1;
        }

        if (!TextUtils.isEmpty(carInfoItem.regTime)) {
            hasBaseInfoCount += 1;
        }

        if (!TextUtils.isEmpty(carInfoItem.mile)) {
            hasBaseInfoCount += 1;
        }


        int completeness = hasBaseInfoCount * 100 / allCount;
        tvInfoCompleteness.setText(String.format("信息完整度 %d%%", completeness));
        // The logo URL is normalized by MiscUtils first; Glide shows the default car drawable
        // until the image loads and keeps every cached version on disk.
        Glide.with(context).load(MiscUtils.normalizeUrlScheme(carInfoItem.serialLogoUrl))
                .placeholder(R.drawable.big_car_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCarLogo);

        // Both lookups key on the plate number; when a lookup yields null, the cards that use it
        // fall back to the dash placeholder with no click listener.
        WzCarInfo wzCarInfo = CarInfoCache.getInstance().getWzCarInfo(carInfoItem.plateNo);
        CarInsuranceInfo carInsuranceInfo = CarInfoCache.getInstance().getInsuranceInfo(carInfoItem.plateNo);
        bindWzCard(wzCarInfo, view, carInfoItem);
        // The same insurance info object feeds both the value card and the inspection card.
        bindValueCard(carInsuranceInfo, view, carInfoItem);
        bindInspectionCard(carInsuranceInfo, view, carInfoItem);
        return view;
    }


    /**
     * Stores the list reference from carBasicInfo itself rather than a copy, then redraws;
     * carBasicInfo must not be null since its items field is read directly.
     */
    public void setData(CarBasicInfo carBasicInfo) {
        this.carInfoItems = carBasicInfo.items;
        notifyDataSetChanged();

    }

    /**
     * Reporting every page as gone makes the pager destroy and re-create each page on
     * notifyDataSetChanged, so a list swapped in by setData is fully rebound instead of old pages
     * being kept.
     */
    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter.POSITION_NONE
        return -2;
    }

    /**
     * 根据车牌号, 查找当前车辆所处的位置
     */
    public int findPositionByPlate(String plateId) {
        // Linear scan for an exact plate match; TextUtils.equals treats two nulls as equal. With
        // no list the result is 0, and when no plate matches the loop runs to the end and returns
        // the list size, e.g. 3 for a three-car list, one past the last index.
        if (carInfoItems == null) {
            return 0;
        }
        int i = 0;
        for (CarInfoItem info : carInfoItems) {
            if (TextUtils.equals(plateId, info.plateNo)) {
                break;
            }
            i++;
        }
        return i;
    }

    public static Context getContext(CarInfoPagerAdapter carInfoPagerAdapter) {
        return carInfoPagerAdapter.context;
    }


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * Picks the violation card's state from wzCarInfo.total. Zero shows the no-pending message. A
     * positive count shows count, penalty and points. A negative count is resolved by checking
     * isSuccess, then isInfoError, then falling back to a dash. Each of these states attaches its
     * own listener, while a null info shows the dash and leaves the card with no listener.
     */
    private void bindWzCard(WzCarInfo wzCarInfo, View root, CarInfoItem carInfoItem) {
        TextView tvHint = root.findViewById(R.id.tv_wz_hint);
        ImageView imHintIcon = root.findViewById(R.id.wz_hint_icon);
        View wzCard = root.findViewById(R.id.wz_card);
        View noWzLyt = root.findViewById(R.id.wz_no_layout);
        View wzContainer = root.findViewById(R.id.ll_wz_container);
        TextView tvWzNum = root.findViewById(R.id.tv_wz_num);
        TextView tvWzPunish = root.findViewById(R.id.tv_wz_penalty);
        TextView tvWzPoint = root.findViewById(R.id.tv_wz_point);

        // Cleared first because a reused page view may still carry the listener bound for another
        // car; any branch that sets no listener leaves the card untappable.
        wzCard.setOnClickListener(null);


        if (wzCarInfo != null) {
            int totalTimes = wzCarInfo.total;

            if (totalTimes == 0) {  //数据正常，但是没有待处理。
                noWzLyt.setVisibility(View.VISIBLE);
                wzContainer.setVisibility(View.GONE);
                tvHint.setText("暂无违章待处理");
                imHintIcon.setVisibility(View.GONE);
                wzCard.setOnClickListener(new WzCarInfoClickListener(this, wzCarInfo));
            } else if (totalTimes > 0) { //有违章信息
                noWzLyt.setVisibility(View.GONE);
                wzContainer.setVisibility(View.VISIBLE);
                // The ints are concatenated with an empty string to make text; passing an int
                // straight to setText would be read as a string resource id.
                tvWzNum.setText(wzCarInfo.total + "");
                tvWzPunish.setText(wzCarInfo.penaltySum);
                tvWzPoint.setText(wzCarInfo.pointsSum + "");
                wzCard.setOnClickListener(new WzCarInfoTapListener(this, wzCarInfo));
            } else {
                // With a negative total, a successful status shows a fixed hint with the icon and
                // sends taps to the second add-car scene.
                if(wzCarInfo.isSuccess()){
                    noWzLyt.setVisibility(View.VISIBLE);
                    wzContainer.setVisibility(View.GONE);
                    tvHint.setText("车辆信息不完善");
                    imHintIcon.setVisibility(View.VISIBLE);
                    wzCard.setOnClickListener(new CarItemAddSceneTwoClickListener(this, carInfoItem));

                }else if(wzCarInfo.isInfoError()){
                    noWzLyt.setVisibility(View.VISIBLE);
                    wzContainer.setVisibility(View.GONE);
                    // The info-error branch shows the hint text carried in errMsgTab instead of a
                    // fixed message.
                    tvHint.setText(wzCarInfo.errMsgTab);
                    imHintIcon.setVisibility(View.VISIBLE);
                    wzCard.setOnClickListener(new CarItemAddSceneTwoTapListener(this, carInfoItem));

                }else{
                    noWzLyt.setVisibility(View.VISIBLE);
                    wzContainer.setVisibility(View.GONE);
                    tvHint.setText("－");
                    imHintIcon.setVisibility(View.GONE);
                    wzCard.setOnClickListener(new WzCarInfoOpenListener(this, wzCarInfo));
                }

            }

        } else {

            // No violation data at all: dash placeholder, icon hidden, and the listener stays
            // cleared from above.
            noWzLyt.setVisibility(View.VISIBLE);
            wzContainer.setVisibility(View.GONE);
            tvHint.setText("－");
            imHintIcon.setVisibility(View.GONE);

        }

    }

    /**
     * 绑定年检
     */
    private void bindInspectionCard(CarInsuranceInfo carInsuranceInfo, View root, CarInfoItem carInfoItem) {
        TextView tvHint = root.findViewById(R.id.tv_inspection_hint);
        ImageView imHintIcon = root.findViewById(R.id.inspection_hint_icon);
        View inspectionContainer = root.findViewById(R.id.ll_inspection_container);
        View noInspectionLyt = root.findViewById(R.id.inspection_no_layout);
        View inspectionCard = root.findViewById(R.id.inspection_card);
        TextView tvinspectionMonth = root.findViewById(R.id.tv_inspection_month);
        TextView tvinspectionMonthUnit = root.findViewById(R.id.tv_inspection_month_unit);   ///月
        TextView tvinspectionDay = root.findViewById(R.id.tv_inspection_day);
        TextView tvinspectionDayUnit = root.findViewById(R.id.tv_inspection_day_unit);   ///日期单位
        TextView tvinspectionYear = root.findViewById(R.id.tv_inspection_year);
        TextView tvinspectionLeft = root.findViewById(R.id.tv_inspection_time_left);

        inspectionCard.setOnClickListener(null);

        // The date layout is used only when a motDate record exists and has manualAdd set. Any
        // other info shows motMemo as the hint and opens the fourth add-car scene on tap, while a
        // null info shows the dash with no listener.
        if (carInsuranceInfo != null) {///正常数据

            InsuranceRecord motDate = carInsuranceInfo.motDate;
            if (motDate != null && motDate.manualAdd) {
                noInspectionLyt.setVisibility(View.GONE);
                inspectionContainer.setVisibility(View.VISIBLE);

                // parseDate with compactFormat returns year, month and day at indexes 0, 1 and 2.
                // The days-left figure comes from DateTimeUtils.daysBetween, from the current time
                // to that date's millis as built by DateUtils.toMillis.
                int items[] = DateUtils.parseDate(carInsuranceInfo.motDate.date, DateUtils.compactFormat);
                if (items != null) {
                    tvinspectionDay.setText(items[2] + "");
                    tvinspectionMonth.setText(items[1] + "");
                    tvinspectionYear.setText("(" + items[0] + ")");
                    tvinspectionLeft.setText(DateTimeUtils.daysBetween(System.currentTimeMillis(),
                            DateUtils.toMillis(items[0], items[1], items[2])) + "");

                }
            
                // Both branches set the color of all five date views, day, day unit, month, month
                // unit and year, so a reused view never keeps another car's expiry coloring.
                if (carInsuranceInfo.motDate.willExpire) { ///将要到期
                    tvinspectionDay.setTextColor(context.getResources().getColor(R.color.r4));
                    tvinspectionDayUnit.setTextColor(context.getResources().getColor(R.color.r4));
                    tvinspectionMonth.setTextColor(context.getResources().getColor(R.color.r4));
                    tvinspectionMonthUnit.setTextColor(context.getResources().getColor(R.color.r4));
                
                    tvinspectionYear.setTextColor(context.getResources().getColor(R.color.r4));
                } else {
                    tvinspectionDay.setTextColor(context.getResources().getColor(R.color.b22));
                    tvinspectionDayUnit.setTextColor(context.getResources().getColor(R.color.b0_84));
                    tvinspectionMonth.setTextColor(context.getResources().getColor(R.color.b22));
                    tvinspectionMonthUnit.setTextColor(context.getResources().getColor(R.color.b0_84));
                    tvinspectionYear.setTextColor(context.getResources().getColor(R.color.b0_30));

                }
                // A filled inspection card opens the fourth add-car scene through a different
                // listener type than the hint state below.
                inspectionCard.setOnClickListener(new CarItemAddSceneFourTapListener(this, carInfoItem));


            } else {
                noInspectionLyt.setVisibility(View.VISIBLE);
                inspectionContainer.setVisibility(View.GONE);
                tvHint.setText(carInsuranceInfo.motMemo);
                imHintIcon.setVisibility(View.VISIBLE);
                inspectionCard.setOnClickListener(new CarItemAddSceneFourClickListener(this, carInfoItem));
            }

        } else {
            noInspectionLyt.setVisibility(View.VISIBLE);
            inspectionContainer.setVisibility(View.GONE);
            tvHint.setText("－");
            imHintIcon.setVisibility(View.GONE);

        }
    }

    /***
     *  绑定爱车保险
     */

    private void bindInsuranceCard(CarInsuranceInfo carInsuranceInfo, View root, CarInfoItem carInfoItem) {
        TextView tvHint = root.findViewById(R.id.tv_insurance_hint);
        ImageView imHintIcon = root.findViewById(R.id.insurance_hint_icon);
        View insuranceContainer = root.findViewById(R.id.ll_insurance_container);
        View noInsuranceLyt = root.findViewById(R.id.insurance_no_layout);
        View placeInsuranceLyt = root.findViewById(R.id.insurance_card);
        TextView tvCompelDay = root.findViewById(R.id.tv_compel_month_day);
        TextView tvCompelYear = root.findViewById(R.id.tv_compel_year);
        TextView tvBusinessDay = root.findViewById(R.id.tv_business_month_day);  ///商业日期
        TextView tvBusinessYear = root.findViewById(R.id.tv_business_year);   ///日期年份

        placeInsuranceLyt.setOnClickListener(null);

        if (carInsuranceInfo != null) {///正常数据

            boolean hasData = false;

            InsuranceRecord compel = carInsuranceInfo.compelApplyExpirationDate;
            InsuranceRecord business = carInsuranceInfo.businessApplyExpirationDate;
            if ((compel != null && compel.manualAdd) || (business != null && business.manualAdd)) {
                root.getContext();

                if (compel != null && compel.date != null) {
                    int items[] = DateUtils.parseDate(compel.date, DateUtils.compactFormat);
                    if (items != null) {
                        tvCompelDay.setText(items[1] + "." + items[2]);
                        tvCompelYear.setText("(" + items[0] + "年)");
                        hasData = true;
                    }

                    if (carInsuranceInfo.compelApplyExpirationDate.willExpire) { ///将要到期
                        tvCompelDay.setTextColor(getContext(this).getResources().getColor(R.color.r4));
                        tvCompelYear.setTextColor(getContext(this).getResources().getColor(R.color.r4));

                    } else {
                        tvCompelDay.setTextColor(getContext(this).getResources().getColor(R.color.b22));
                        tvCompelYear.setTextColor(getContext(this).getResources().getColor(R.color.b0_30));
                    }
                }
                if (business != null && business.date != null) {
                    int items[] = DateUtils.parseDate(business.date, DateUtils.compactFormat);
                    if (items != null) {
                        tvBusinessDay.setText(items[1] + "." + items[2]);
                        tvBusinessYear.setText("(" + items[0] + "年)");
                        hasData = true;
                    }

                    if (carInsuranceInfo.businessApplyExpirationDate.willExpire) { ///将要到期
                        tvBusinessDay.setTextColor(getContext(this).getResources().getColor(R.color.r4));
                        tvBusinessYear.setTextColor(getContext(this).getResources().getColor(R.color.r4));

                    } else {
                        tvBusinessDay.setTextColor(getContext(this).getResources().getColor(R.color.b22));
                        tvBusinessYear.setTextColor(getContext(this).getResources().getColor(R.color.b0_30));
                    }
                }


                if (hasData) {  ///解析日期正常

                    noInsuranceLyt.setVisibility(View.GONE);
                    insuranceContainer.setVisibility(View.VISIBLE);

                } else {
                    noInsuranceLyt.setVisibility(View.VISIBLE);
                    insuranceContainer.setVisibility(View.GONE);
                    tvHint.setText("保险备忘");
                    imHintIcon.setVisibility(View.VISIBLE);

                }

            } else {//没有车险信息


                noInsuranceLyt.setVisibility(View.VISIBLE);
                insuranceContainer.setVisibility(View.GONE);
                tvHint.setText(carInsuranceInfo.insMemo);
                imHintIcon.setVisibility(View.VISIBLE);

            }


            placeInsuranceLyt.setOnClickListener(new CarItemAddSceneThreeClickListener(this, carInfoItem));


        } else {
            noInsuranceLyt.setVisibility(View.VISIBLE);
            insuranceContainer.setVisibility(View.GONE);
            tvHint.setText("－");
            imHintIcon.setVisibility(View.GONE);

        }
    }  ///绑定车险


    /**
     * Shows the valuation card in one of three states. When registration time or mileage is empty,
     * it prompts for them and opens the first add-car scene. When either price is positive, it
     * shows both prices with the shared unit and trend arrows. Otherwise it shows the dash with no
     * listener. The missing-field check runs first, so prices are never shown for a car lacking
     * those fields, even if they are cached.
     */
    private void bindValueCard(CarInsuranceInfo carInsuranceInfo, View root, CarInfoItem carInfoItem) {
        TextView tvHint = root.findViewById(R.id.tv_value_hint);
        ImageView imHintIcon = root.findViewById(R.id.value_hint_icon);
        View valueContainer = root.findViewById(R.id.ll_value_container);
        View ValueCard = root.findViewById(R.id.value_card);
        View noValueLyt = root.findViewById(R.id.value_no_layout);
        TextView tvDealerPrice = root.findViewById(R.id.tv_dealerPrice); ///车辆商家价
        TextView tvPersonalPrice = root.findViewById(R.id.tv_individualPrice); ///个人估价
        TextView tvDealerPriceUnit = root.findViewById(R.id.tv_dealerPrice_unit);   ///车辆商家价单位
        TextView tvPersonalPriceUnit = root.findViewById(R.id.tv_individualPrice_unit);   ///个人估价单位
        ImageView imDealerPrice = root.findViewById(R.id.dealerPrice_trend);
        ImageView imPersonalPrice = root.findViewById(R.id.individualPrice_trend);

        ValueCard.setOnClickListener(null);
        if (carInsuranceInfo != null) {///正常数据
            if (TextUtils.isEmpty(carInfoItem.regTime) || TextUtils.isEmpty(carInfoItem.mile)) { ///车行驶情况不完整
                valueContainer.setVisibility(View.GONE);
                noValueLyt.setVisibility(View.VISIBLE);
                tvHint.setText("爱车估值 懂车懂价");
                imHintIcon.setVisibility(View.VISIBLE);

                ValueCard.setOnClickListener(new CarItemAddSceneOneClickListener(this, carInfoItem));
            } else if (carInsuranceInfo.dealerPrice > 0 || carInsuranceInfo.individualPrice > 0) {

                valueContainer.setVisibility(View.VISIBLE);
                noValueLyt.setVisibility(View.GONE);
                // Both prices are shown once either one is positive, so the other may display as
                // zero; both use the single priceUnit text.
                tvDealerPrice.setText(carInsuranceInfo.dealerPrice + "");
                tvDealerPriceUnit.setText(carInsuranceInfo.priceUnit);
                tvPersonalPrice.setText(carInsuranceInfo.individualPrice + "");
                tvPersonalPriceUnit.setText(carInsuranceInfo.priceUnit);

                // The dealer trend arrow appears only when an earlier dealer price above zero
                // exists, and the up icon is used only when the new price is strictly greater.
                if (carInsuranceInfo.oldDealerPrice > 0) {
                    imDealerPrice.setVisibility(View.VISIBLE);
                    if (carInsuranceInfo.dealerPrice > carInsuranceInfo.oldDealerPrice) { ///价格涨了
                        imDealerPrice.setImageResource(R.drawable.icon_value_up);
                    } else {
                        imDealerPrice.setImageResource(R.drawable.icon_value_down);
                    }
                } else {
                    imDealerPrice.setVisibility(View.GONE);
                }
                // Same rule for the individual price, compared against its own earlier value.
                if (carInsuranceInfo.oldIndividaulPrice > 0) {
                    imPersonalPrice.setVisibility(View.VISIBLE);
                    if (carInsuranceInfo.individualPrice > carInsuranceInfo.oldIndividaulPrice) { ///价格涨了
                        imPersonalPrice.setImageResource(R.drawable.icon_value_up);
                    } else {
                        imPersonalPrice.setImageResource(R.drawable.icon_value_down);
                    }
                } else {
                    imPersonalPrice.setVisibility(View.GONE);
                }

                // Only the priced state opens the valuation details, through a listener built with
                // the insurance info rather than the car item.
                ValueCard.setOnClickListener(new CarInsuranceInfoClickListener(this, carInsuranceInfo));

            } else {

                valueContainer.setVisibility(View.GONE);
                noValueLyt.setVisibility(View.VISIBLE);
                tvHint.setText("－");
                imHintIcon.setVisibility(View.GONE);

            }


        } else {

            valueContainer.setVisibility(View.GONE);
            noValueLyt.setVisibility(View.VISIBLE);
            tvHint.setText("－");
            imHintIcon.setVisibility(View.GONE);

        }

    }

}
