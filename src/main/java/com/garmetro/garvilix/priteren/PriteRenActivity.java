/*
 * Shows the user's cars as pages of a ViewPager with a scrolling tab indicator, or a no-car view
 * when the cached CarBasicInfo has no items. Data is read only from CarInfoManager, inside
 * refreshList. loadCarList and onCarInfoChanged fire CarInfoStore requests whose callbacks ignore
 * their results and just count down a CountDownBarrier; when it finishes, it runs refreshList
 * again. refreshList also runs on every onStart. The activity stays registered as a CarInfoStore
 * listener from initViews until onDestroy.
 */
package com.garmetro.garvilix.priteren;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.didiam.bizdiscovery.widget.TabScrollBar;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.didiam.foundation.util.ToastUtil;
import app.net.rpc.RpcService.RpcCallback;
import com.didichuxing.xiaojukeji.cube.commonlayer.sync.CountDownBarrier;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.garvilix.cube_statistic.track.Tracker;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;

import java.util.ArrayList;

public class PriteRenActivity extends BaseActivity implements CarInfoStore.Listener {

    /**
     * Despite its name this extra holds a plate number, which refreshList turns into a page index.
     */
    public static final String EXTRA_CAR_POSITION = "car_position";
    public static final String ACTION_DATA_CHANGE = "data_change_action";

    private View backView;
    private View noCarView;

    private ViewPager viewPager;
    private ScrollIndicatorView indicatorView;

    private TextView addCarView;

    private CarPagerAdapter pagerAdapter;

    /**
     * Tracks the selected page and is reapplied as the target when no plate extra is given.
     */
    private int currentPage;
    private int pageCount;

    /**
     * Counts refreshes that applied the requested position; capped at two so later refreshes keep
     * the page the user is on.
     */
    private int positionRestoreCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_center);

        initViews();
        loadCarList();

        Tracker.getInstance().page("myGarage").trackPageShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshList();
    }

    private void initViews() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noCarView = findViewById(R.id.no_car);
        addCarView = (TextView) findViewById(R.id.add_car);
        addCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit check runs only when basic info with an item list is cached; limitCnt
                // 3 with 3 items blocks adding, and with nothing cached the add-car screen opens
                // without a check.
                CarBasicInfo carBasicInfo = CarInfoManager.getInstance().getCarBasicInfo();
                if (carBasicInfo != null && carBasicInfo.items != null) {
                    if (carBasicInfo.items.size() >= carBasicInfo.limitCnt) {
                        ToastUtil.show("车辆已达到上限，暂不支持添加");
                        return;
                    }
                }

                AppRouter.getInstance().openAddCar(PriteRenActivity.this, "");
            }
        });

        indicatorView = (ScrollIndicatorView) findViewById(R.id.car_indicator);
        indicatorView.setSplitAuto(false);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Binds the tab indicator to the pager so both move together over the same adapter.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setIndicatorScrollBar(new TabScrollBar(this));

        pagerAdapter = new CarPagerAdapter(this);
        indicatorViewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registered here and removed in onDestroy, so onCarInfoChanged can be called until the
        // activity is destroyed.
        CarInfoStore.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarInfoStore.getInstance().removeListener(this);
    }

    private void refreshList() {
        // Skips refreshes that arrive from late request callbacks once the activity is no longer
        // alive.
        if (!isActivityAlive()) {
            return;
        }

        CarBasicInfo carBasicInfo = CarInfoManager.getInstance().getCarBasicInfo();

        if (carBasicInfo == null || carBasicInfo.items == null || carBasicInfo.items.size() == 0) {
            noCarView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            // On the empty branch the adapter is notified but its data is not replaced.
            pagerAdapter.notifyDataSetChanged();
        } else {
            noCarView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            pagerAdapter.setData(carBasicInfo);
            pageCount = pagerAdapter.getCount();

            // Apply the requested car position only for the first two refreshes
            if (positionRestoreCount < 2) {
                Intent intent = getIntent();
                if (intent != null) {
                    String plateNo = intent.getStringExtra(PriteRenActivity.EXTRA_CAR_POSITION);
                    if (!TextUtils.isEmpty(plateNo)) {
                        // getPosition maps the plate to a page index; without a plate the current
                        // page is simply reapplied.
                        currentPage = pagerAdapter.getPosition(plateNo);
                    }
                    viewPager.setCurrentItem(currentPage);
                }

                positionRestoreCount += 1;
            }
        }
    }

    @Override
    public void onCarInfoChanged(CarInfoItem carInfo, int payloadType) {
        // Refreshes at once from cached data; payload types 0 and 1 stop here, while other types
        // with a car re-fetch that car's details and refresh again when both requests finish.
        refreshList();

        switch (payloadType) {
            case 0:
            case 1:
                return;
        }
        if (carInfo == null) {
            return;
        }

        // Two counts: one for the insurance request and one for the violation request.
        CountDownBarrier barrier = new CountDownBarrier(2);
        barrier.setOnFinish(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });

        // Errors are shown as toasts here, unlike during the initial silent load.
        fetchCarDetails(carInfo, barrier, true);
    }

    /**
     * Issues two requests for one car, each counting the barrier down once in onFinish, so callers
     * must size the barrier at two counts per car.
     */
    private void fetchCarDetails(CarInfoItem carInfo, final CountDownBarrier barrier, final boolean errorTips) {
        CarInfoStore.getInstance().fetchInsuranceInfo(new RpcCallback<CarInsuranceInfo>() {
            @Override
            public void onSuccess(CarInsuranceInfo carInsuranceInfo) {

            }

            @Override
            public void onError(int code, String errMsg) {
                if (errorTips) {
                    ToastUtil.showError(errMsg);
                }
            }

            @Override
            public void onFinish() {
                barrier.countDown();
            }
        }, carInfo);

        // Marks the shared item before it is passed to the violation request.
        carInfo.position = "tab";
        CarInfoStore.getInstance().fetchViolationInfo(new RpcCallback<WzCarInfo>() {
            @Override
            public void onSuccess(WzCarInfo wzCarInfo) {

            }

            @Override
            public void onError(int code, String errMsg) {
                // Violation errors with codes 10014 and 10015 never show a toast, even when
                // errorTips is true.
                if (errorTips && code != 10014 && code != 10015) {
                    ToastUtil.showError(errMsg);
                }
            }

            @Override
            public void onFinish() {
                barrier.countDown();
            }
        }, carInfo);
    }

    /**
     * Requests the car list and limit, using one barrier count.
     */
    private void fetchBasicInfo(final CountDownBarrier barrier) {
        CarInfoStore.getInstance().fetchCarBasicInfo(new RpcCallback<CarBasicInfo>() {
            @Override
            public void onSuccess(CarBasicInfo carBasicInfo) {}

            @Override
            public void onFailure(String errMsg) {}

            @Override
            public void onFinish() {
                barrier.countDown();
            }
        });
    }

    /**
     * The cached list decides how many requests to wait for; with no cached cars only the basic
     * info is fetched, behind a barrier of one.
     */
    private void loadCarList() {
        CarBasicInfo carBasicInfo = CarInfoManager.getInstance().getCarBasicInfo();
        if (carBasicInfo != null && carBasicInfo.items != null && carBasicInfo.items.size() > 0) {
            final ArrayList<CarInfoItem> carInfos = carBasicInfo.items;

            // Three cached cars give 3*2+1 = 7 counts, so refreshList runs only after all seven
            // requests have finished.
            final int carCount = carInfos.size();

            // One basic-info request plus two detail requests per car
            CountDownBarrier barrier = new CountDownBarrier(carCount * 2 + 1);
            barrier.setOnFinish(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });

            fetchBasicInfo(barrier);

            for (CarInfoItem carInfo : carInfos) {
                fetchCarDetails(carInfo, barrier, false);
            }
        } else {
            CountDownBarrier barrier = new CountDownBarrier(1);
            barrier.setOnFinish(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
            fetchBasicInfo(barrier);
        }
    }
}
