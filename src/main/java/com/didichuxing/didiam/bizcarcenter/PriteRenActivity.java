/*
 * Garage screen that shows one pager tab per car in the cached CarBasicInfo, or an empty view with
 * an add-car link when there are none. onCreate wires the views and adapter, registers with
 * CarInfoPublisher, and loadCarTabs fires the basic-info request plus two requests per car, all
 * sharing a PendingTaskCounter sized to that number. refreshCarView rebuilds the pager from the
 * cache on every start and every car change, selecting the chosen plate on its first two runs.
 * Car-change events that need fresh tab data reload only that car through loadTabData.
 */
package com.didichuxing.didiam.bizcarcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.addcar.PriteRenAddCarClickListener;
import app.addcar.CarBasicInfoStartCallback;
import app.addcar.PriteRenFinishClickListener;
import app.addcar.PriteRenPageChangeListener;
import app.addcar.PriteRenRefreshRunnable;
import app.addcar.PriteRenTabsLoadedRunnable;
import app.addcar.PriteRenReloadRunnable;
import app.addcar.CarInfoCache;
import app.addcar.CarInfoPagerAdapter;
import app.addcar.CachedCarInfoRepository;
import app.addcar.PriteRenInsuranceCallback;
import app.addcar.PriteRenWzCarInfoCallback;
import app.priteren.info.CarInfoPublisher;
import app.executor.PendingTaskCounter;
import app.tracking.StatisticTracker;
import car.life.popup.TabIndicatorScrollBar;

import java.util.ArrayList;

@Router(path = "/priteren/car_center")
public class PriteRenActivity extends BaseActivity implements CarInfoPublisher.CarInfoListener {

    public static final String dataChangeAction = "data_change_action";
    public static final String carPositionKey = "car_position";

    public View backView;

    public ScrollIndicatorView carIndicator;
    public ViewPager viewPager;
    public View noCarView;
    public TextView addCarText;
    /**
     * These mirror the adapter count and the selected page; setCurrentPosition below lets listener
     * classes update the position.
     */
    public int tabCount;
    public int currentPosition;

    public int autoSelectCount; // 自动切换的次数
    public String plateNo; // 用户选择去车辆修改的车牌号，用于在切换tab的时候默认选中该车

    public CarInfoPagerAdapter pagerAdapter;

    /**
     * Static entry points for the listener and callback classes; the setter returns the value it
     * stored.
     */
    public static int setCurrentPosition(PriteRenActivity activity, int position) {
        activity.currentPosition = position;
        return position;
    }

    public static void callRefreshCarView(PriteRenActivity activity) {
        activity.refreshCarView();
    }

    /**
     * The adapter must exist before onStart calls refreshCarView. The CarInfoPublisher
     * registration made here is undone in onDestroy.
     */
    private void init() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new PriteRenFinishClickListener(this));

        noCarView = findViewById(R.id.no_car);
        addCarText = (TextView) findViewById(R.id.add_car);
        addCarText.setOnClickListener(new PriteRenAddCarClickListener(this));

        carIndicator = (ScrollIndicatorView) findViewById(R.id.car_indicator);
        carIndicator.setSplitAuto(false);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(carIndicator, viewPager);
        indicatorViewPager.setIndicatorScrollBar(new TabIndicatorScrollBar(this));

        pagerAdapter = new CarInfoPagerAdapter(this);
        indicatorViewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PriteRenPageChangeListener(this));

        CarInfoPublisher.getInstance().addListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_center);
        if (null != getIntent() && null != getIntent().getExtras()) {
            this.plateNo = getIntent().getExtras().getString("plate_no");
        }
        // init must come first, because loadCarTabs hands this activity to callbacks that will use
        // its views and adapter.
        init();
        loadCarTabs();
        StatisticTracker.newBuilder().setEventId("myGarage").report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CarInfoPublisher.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen redraws from the latest cache.
        refreshCarView();
    }

    @Override
    public void onCarInfoChanged(final CarInfoItem carInfoItem, int action) {
        // The view is redrawn for every action, before the action is checked.
        refreshCarView();
        // actions 0 and 1 need no reload of the tab data
        if (action == 0 || action == 1) {
            return;
        }
        if (null == carInfoItem) {
            return;
        }
        // Sized 2 to match the insurance and Wz car info requests that loadTabData makes for one
        // car; true is passed as inMemory to both callbacks.
        PendingTaskCounter counter = new PendingTaskCounter(2);
        counter.setFinishAction(new PriteRenRefreshRunnable(this));

        loadTabData(carInfoItem, counter, true);
    }

    private void refreshCarView() {
        // Does nothing while isActive reports false.
        if (!isActive()) {
            return;
        }
        CarBasicInfo basicInfo = CarInfoCache.getInstance().getBasicInfo();
        // A null info, a null list and an empty list all count as having no cars.
        if (null != basicInfo && null != basicInfo.items && basicInfo.items.size() != 0) {
            noCarView.setVisibility(View.GONE);
            carIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pagerAdapter.setData(basicInfo);
            tabCount = pagerAdapter.getCount();

            // only the first two refreshes move the pager to the selected car
            if (autoSelectCount < 2) {
                if (!TextUtils.isEmpty(plateNo)) {
                    // Picks the tab of the plate passed in the intent; without one, the stored
                    // currentPosition is reselected. After two refreshes the user's own page
                    // changes are no longer overridden.
                    currentPosition = pagerAdapter.findPositionByPlate(plateNo);
                }
                viewPager.setCurrentItem(currentPosition);
                autoSelectCount++;
            }
        } else {
            noCarView.setVisibility(View.VISIBLE);
            carIndicator.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            // Only notifies the adapter, which keeps whatever data it was last given.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void loadCarTabs() {
        CarBasicInfo basicInfo = CarInfoCache.getInstance().getBasicInfo();
        if (null != basicInfo && null != basicInfo.items && basicInfo.items.size() > 0) {
            final ArrayList<CarInfoItem> carInfos = basicInfo.items;
            // two requests per car plus the basic info request
            final int requestCount = carInfos.size() * 2 + 1;

            // For 3 cars the counter expects 7 results: 1 basic request plus 3 × 2 tab requests.
            PendingTaskCounter counter = new PendingTaskCounter(requestCount);
            counter.setFinishAction(new PriteRenTabsLoadedRunnable(this));
            loadBasicData(counter);

            for (CarInfoItem item : carInfos) {
                loadTabData(item, counter, false);
            }
        } else {
            // With no cached cars only the basic info is fetched, and the counter's finish action
            // is PriteRenReloadRunnable instead.
            PendingTaskCounter counter = new PendingTaskCounter(1);
            counter.setFinishAction(new PriteRenReloadRunnable(this));
            loadBasicData(counter);
        }
    }

    private void loadTabData(CarInfoItem item, PendingTaskCounter counter, boolean inMemory) {
        CachedCarInfoRepository.getInstance().updateInsuranceInfo(new PriteRenInsuranceCallback(this, inMemory, counter), item);
        // position is set on the passed item between the two requests, so it is already in place
        // when queryWzCarInfo receives the item.
        item.position = "tab";
        CachedCarInfoRepository.getInstance().queryWzCarInfo(new PriteRenWzCarInfoCallback(this, inMemory, counter), item);
    }

    /**
     * Its callback gets the same counter, so the basic request counts as one of the results the
     * counter is sized for.
     */
    private void loadBasicData(PendingTaskCounter counter) {
        CachedCarInfoRepository.getInstance().queryBasicInfo(new CarBasicInfoStartCallback(this, counter));
    }
}
