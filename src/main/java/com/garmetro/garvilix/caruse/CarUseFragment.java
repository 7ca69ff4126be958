/*
 * Runs the rented-car usage screen: a garage background, a car image that slides in, a battery or
 * fuel readout, the remaining range shown with a typing animation, and a list of status,
 * remote-command and service cards. initViews binds the views, builds the list adapter and creates
 * the presenter. initData then attaches listener objects to the command wrapper and the adapter,
 * and it starts CarInfoInitTask through TaskRunner. The helper classes receive `this` and reach
 * the private steps and fields through the static run, get and set accessors at the bottom. That
 * makes longRentCarInfo, loading and the views state shared between the fragment and those
 * classes. Car data goes from longRentCarInfo into a presenter request, and bindCarInfo draws the
 * result into the views and the adapter.
 */
package com.garmetro.garvilix.caruse;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hanks.htextview.typer.TyperTextView;
import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.dfu.DFUWrapper;
import com.garmetro.dbox.wrapper.DBoxCommandWrapper;
import com.garmetro.garvilix.BaseFragment2;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;
import com.garmetro.garvilix.caruse.view.CarProgress;

import base.device.bluetooth.state.BluetoothStateHelper;
import base.app.module.caruse.CarInfoReloadTask;
import base.app.module.caruse.CarUseRefreshTask;
import base.app.module.caruse.IntroFirstStepRunnable;
import base.app.module.caruse.api.CarUsePresenter;
import base.app.module.caruse.IntroSecondStepRunnable;
import base.app.module.caruse.IntroThirdStepRunnable;
import base.app.module.caruse.CarSlideInListener;
import base.app.module.caruse.CarInfoFadeInListener;
import base.app.module.caruse.MileageTyperListener;
import base.app.module.caruse.DeviceStatusCallback;
import base.app.module.caruse.CarUseDataCallback;
import base.app.module.caruse.HideRunnable;
import base.app.module.caruse.DBoxCtrlResultListener;
import base.app.module.caruse.ServiceClickHandler;
import base.app.module.caruse.StatusRefreshHandler;
import base.app.module.caruse.DBoxCommandHandler;
import base.app.module.caruse.CarInfoInitTask;
import base.app.module.caruse.model.CarUseItem;
import app.global.GlobalParams;
import base.app.module.common.event.DBoxBleStateEvent;
import base.app.module.common.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarUseFragment extends BaseFragment2 {

    public static final int TIMEOUT_MS = 10000;

    /**
     * Key under which GlobalParams holds the car info as a JSON string; fetchCarInfo parses it
     * into longRentCarInfo.
     */
    public static final String KEY_LONG_RENT_CAR_INFO = "long_rent_car_info";
    public static final String UNIT_KM = "KM";
    /**
     * Label that showMileage types into mileageLeft before the mileage number appears.
     */
    public static final String RANGE_LABEL = "\u5f53\u524d\u7eed\u822a";
    public ImageView demoCar;
    public ImageView flashFull;
    public ImageView flashEmpty;
    public ImageView percentSign;
    public ImageView garageBg;
    public TyperTextView mileageLeft;
    public TyperTextView mileage;
    public TyperTextView mileageRight;
    public LinearLayout mileageLayout;
    public LinearLayout energyLayout;
    public TextView electricQuantity;
    public CarProgress carProgress;
    public RecyclerView serviceList;

    public CarUseServiceAdapter serviceAdapter;

    public CarUsePresenter presenter;
    /**
     * The fragment's own methods never read or write this flag; it is reached only through
     * isLoading and setLoading.
     */
    public boolean loading;

    /**
     * Display width in pixels, or 0 when no metrics are available; used as the slide-in start
     * offset and to place the mileage block.
     */
    public int screenWidth;
    public DBoxCommandWrapper dboxCommandWrapper;
    public DFUWrapper dfuWrapper;

    /**
     * Null until it is parsed from GlobalParams or assigned through setLongRentCarInfo. While it
     * is null, requestCarUseData does nothing and onHiddenChanged takes the reload path.
     */
    public BeanLongRentCarInfo.BeanData longRentCarInfo;
    public Vibrator mVibrator;
    /**
     * Created at field initialisation, so it posts to the Looper of the thread that constructs the
     * fragment; startIntroAnimation schedules its steps here.
     */
    public Handler handler = new Handler();

    /**
     * A single kept instance, so onHiddenChanged can cancel it with removeCallbacks; a fresh
     * instance each time would not match the posted one.
     */
    public Runnable hideRunnable = new HideRunnable(this);

    @Override
    public View createView(ViewGroup parent) {
        return inflater.inflate(R.layout.caruse_fragment, parent, false);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDetach, so onOnDBoxBleStateChanged only receives
        // events between those two points.
        registerEventBus();
        // Must run before resetViews, which uses screenWidth to place the mileage block.
        screenWidth = getScreenWidth(getResources());
        dboxCommandWrapper = new DBoxCommandWrapper(getHostActivity());
        dfuWrapper = new DFUWrapper();
        carProgress = (CarProgress) findViewById(R.id.fuck);
        demoCar = (ImageView) findViewById(R.id.iv_demo_car);
        garageBg = (ImageView) findViewById(R.id.iv_bg_garage);
        mileageLayout = (LinearLayout) findViewById(R.id.ll_mileage);
        mileageLeft = (TyperTextView) findViewById(R.id.tv_mileage_left);
        mileage = (TyperTextView) findViewById(R.id.tv_mileage);
        mileageRight = (TyperTextView) findViewById(R.id.tv_mileage_right);
        energyLayout = (LinearLayout) findViewById(R.id.ll_energy);
        flashFull = (ImageView) findViewById(R.id.iv_flash_full);
        flashEmpty = (ImageView) findViewById(R.id.iv_flash_empty);
        electricQuantity = (TextView) findViewById(R.id.tv_electric_quantity);
        percentSign = (ImageView) findViewById(R.id.iv_percent_sign);
        serviceList = (RecyclerView) findViewById(R.id.rv_caruse_service);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
        serviceList.setLayoutManager(layoutManager);
        serviceAdapter = new CarUseServiceAdapter(getHostActivity());
        serviceList.setAdapter(serviceAdapter);
        // Runs last because it touches the views bound above. It also creates the presenter, so
        // fetchCarInfo and fetchDeviceStatus depend on initViews having run.
        resetViews();
    }

    @Override
    public void initData() {
        mVibrator = (Vibrator) getHostActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // These calls depend on dboxCommandWrapper and serviceAdapter, which initViews creates.
        dboxCommandWrapper.setCtrlResultListener(new DBoxCtrlResultListener(this));
        serviceAdapter.setServiceClickListener(new ServiceClickHandler(this));
        serviceAdapter.setStatusRefreshListener(new StatusRefreshHandler(this));
        serviceAdapter.setDboxCommandListener(new DBoxCommandHandler(this));
        // The first data load is handed to CarInfoInitTask and run through TaskRunner.
        TaskRunner.getInstance().with(new CarInfoInitTask(this)).execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("onHiddenChanged", "hidden: " + hidden);
        // When car info is present, hiding the screen cancels the pending hideRunnable and showing
        // it refreshes the data. When car info is absent, CarInfoReloadTask runs on either kind of
        // visibility change.
        if (longRentCarInfo != null) {
            if (hidden) {
                carProgress.removeCallbacks(hideRunnable);
            } else {
                requestCarUseData();
            }
        } else {
            TaskRunner.getInstance().with(new CarInfoReloadTask(this)).execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnDBoxBleStateChanged(DBoxBleStateEvent event) {
        Log.e("BuildConfig", "connected: " + event.connected);
        // Every Bluetooth connection change dismisses the command wrapper. The null check covers
        // an event that arrives before initViews creates the wrapper.
        if (dboxCommandWrapper != null) {
            dboxCommandWrapper.dismiss();
        }
    }

    /**
     * Works in two phases. With no car info, it only restores the info from the stored JSON string
     * and sends no request. Once car info exists, it sends vin, brandId, rechargeMileage and
     * orderId to the presenter, and the reply goes to CarUseDataCallback.
     */
    private void fetchCarInfo() {
        if (longRentCarInfo == null) {
            String carInfo = GlobalParams.getInstance().getString(KEY_LONG_RENT_CAR_INFO);
            // A missing or empty string leaves longRentCarInfo null. A parse exception is printed
            // and also leaves it null.
            if (!TextUtils.isEmpty(carInfo)) {
                try {
                    longRentCarInfo = JSON.parseObject(carInfo, BeanLongRentCarInfo.BeanData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("vin", longRentCarInfo.vinCode);
            params.put("brandId", longRentCarInfo.brandId);
            params.put("rechargeMileage", longRentCarInfo.rechargeMileage);
            params.put("orderId", longRentCarInfo.orderId);
            presenter.requestCarUseInfo(params, new CarUseDataCallback(this));
        }
    }

    /**
     * Sends an empty parameter map; the presenter's reply goes to DeviceStatusCallback.
     */
    private void fetchDeviceStatus() {
        HashMap<String, Object> params = new HashMap<>();
        presenter.requestDeviceStatus(params, new DeviceStatusCallback(this));
    }

    /**
     * Does nothing while longRentCarInfo is null; otherwise the refresh runs as a
     * CarUseRefreshTask on TaskRunner.
     */
    private void requestCarUseData() {
        if (longRentCarInfo == null) {
            return;
        }
        TaskRunner.getInstance()
                .with(new CarUseRefreshTask(this))
                .execute();
    }

    /**
     * Puts the screen into its pre-animation state: the car is hidden, the first garage frame is
     * shown and the energy widgets are gone.
     */
    private void resetViews() {
        demoCar.setVisibility(View.INVISIBLE);
        garageBg.setImageResource(R.drawable.caruse_bg_garage_0);
        flashFull.setVisibility(View.GONE);
        flashEmpty.setVisibility(View.GONE);
        electricQuantity.setVisibility(View.GONE);
        percentSign.setVisibility(View.GONE);
        // The cast requires mileageLayout's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mileageLayout.getLayoutParams();
        // The mileage block starts 30% of the screen width from the left. For example, on a 1080
        // px wide screen, (int) (1080 * 0.3f) = 324 px.
        lp.leftMargin = (int) (screenWidth * 0.3f);
        mileageLayout.setLayoutParams(lp);
        // The presenter is created here, so it exists only once initViews has reached resetViews.
        presenter = new CarUsePresenter(getHostActivity());
    }

    /**
     * Resets the car and garage frame, then schedules three steps at 400, 600 and 800 ms. All
     * three are posted at once rather than chained, so each one fires at its fixed delay from this
     * call, 200 ms apart.
     */
    private void startIntroAnimation() {
        demoCar.setVisibility(View.INVISIBLE);
        garageBg.setImageResource(R.drawable.caruse_bg_garage_0);
        handler.postDelayed(new IntroFirstStepRunnable(this), 400);
        handler.postDelayed(new IntroSecondStepRunnable(this), 600);
        handler.postDelayed(new IntroThirdStepRunnable(this), 800);
    }

    private void animateCarSlideIn() {
        // Unspecified specs let the car image measure at its natural size before it is animated.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        demoCar.measure(widthMeasureSpec, heightMeasureSpec);
        // The car starts one full screen width to the right and decelerates to its laid-out
        // position over 1500 ms. If screenWidth is 0, the car does not visibly move.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(demoCar, "translationX",
                screenWidth, 0);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.addListener(new CarSlideInListener(this));
        slideIn.setDuration(1500).start();
    }

    private void animateCarInfoIn() {
        // All four views are set GONE and their alphas run together from 0 to 1 over 800 ms. This
        // method does not make them visible again; CarInfoFadeInListener is attached to the set.
        flashFull.setVisibility(View.GONE);
        flashEmpty.setVisibility(View.GONE);
        electricQuantity.setVisibility(View.GONE);
        percentSign.setVisibility(View.GONE);
        ObjectAnimator flashFullAlpha = ObjectAnimator.ofFloat(flashFull, "alpha", 0.0f, 1.0f);
        ObjectAnimator electricQuantityAlpha = ObjectAnimator.ofFloat(electricQuantity, "alpha", 0.0f, 1.0f);
        ObjectAnimator percentSignAlpha = ObjectAnimator.ofFloat(percentSign, "alpha", 0.0f, 1.0f);
        ObjectAnimator flashEmptyAlpha = ObjectAnimator.ofFloat(flashEmpty, "alpha", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.playTogether(flashFullAlpha, electricQuantityAlpha, percentSignAlpha, flashEmptyAlpha);
        set.addListener(new CarInfoFadeInListener(this));
        set.start();
    }

    private void startFlashBlink() {
        // Pulses flashFull between 30% and full opacity, 800 ms each way, with no end because of
        // INFINITE plus REVERSE. The animator reference is not stored anywhere.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(flashFull, "alpha", 0.3f, 1.0f);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setDuration(800L).start();
    }

    /**
     * Replaces every current item with a single status card of viewType -2 that holds only the
     * Bluetooth tag.
     */
    private void showDBoxStatusCard() {
        BeanCarUse.CarCondition carCondition = new BeanCarUse.CarCondition();
        carCondition.viewType = -2;
        carCondition.status = new ArrayList<>();
        BeanCarUse.CarStatus bleStatus = buildBleStatusTag();
        carCondition.status.add(bleStatus);
        List<CarUseItem> carUseInfo = new ArrayList<>();
        carUseInfo.add(carCondition);
        serviceAdapter.updateItems(carUseInfo, true);
    }

    /**
     * Picks one of three descriptions: Bluetooth disabled, connected in control mode, or not
     * connected. statusCode is 1 in every case, which the adapter maps to its selected tag
     * colours.
     */
    private BeanCarUse.CarStatus buildBleStatusTag() {
        String desc;
        if (!BluetoothStateHelper.getInstance().isEnabled()) {
            desc = "\u84dd\u7259\u672a\u5f00\u542f >";
        } else if (DboxHandler.isConnectedAndControlMode()) {
            desc = "\u5df2\u8fde\u63a5\u8f66\u8f86";
        } else {
            desc = "\u8f66\u8f86\u672a\u8fde\u63a5 >";
        }
        BeanCarUse.CarStatus carStatus = new BeanCarUse.CarStatus();
        carStatus.desc = desc;
        carStatus.statusCode = 1;
        return carStatus;
    }

    /**
     * Clears all three mileage fields, then types RANGE_LABEL into mileageLeft. The mileage value
     * itself goes to the MileageTyperListener attached afterwards.
     */
    private void showMileage(String mileageStr) {
        mileageLeft.setText("");
        mileage.setText("");
        mileageRight.setText("");
        mileageLeft.animateText(RANGE_LABEL);
        mileageLeft.setAnimationListener(new MileageTyperListener(this, mileageStr));
    }

    /**
     * Draws one server response. For vehicleEnergyType 0, a non-zero restPowerPercent shows the
     * percent and the progress bar, and zero hides both. For any other type, a non-zero percent
     * comes first, then a non-zero remainingFuel shown without the bar and with fuel icons;
     * otherwise both are hidden.
     */
    private void bindCarInfo(BeanCarUse.ModuleMap moduleMap) {
        BeanCarUse.CarMainInfo carMainInfo = moduleMap.carMainInfo;
        BeanCarUse.CarService carService = moduleMap.carService;
        String available;
        if (carMainInfo.vehicleEnergyType == 0) {
            if (carMainInfo.restPowerPercent != 0) {
                electricQuantity.setText(String.valueOf(carMainInfo.restPowerPercent));
                carProgress.setProgress(carMainInfo.restPowerPercent);
                energyLayout.setVisibility(View.VISIBLE);
                carProgress.setVisibility(View.VISIBLE);
            } else {
                energyLayout.setVisibility(View.GONE);
                carProgress.setVisibility(View.GONE);
            }
        } else {
            if (carMainInfo.restPowerPercent != 0) {
                electricQuantity.setText(String.valueOf(carMainInfo.restPowerPercent));
                carProgress.setProgress(carMainInfo.restPowerPercent);
                energyLayout.setVisibility(View.VISIBLE);
                // The percent and flash icons are restored only when the bar was GONE, meaning the
                // previous draw showed fuel or nothing. A bar that is already visible keeps its
                // current icons.
                if (carProgress.getVisibility() == View.GONE) {
                    carProgress.setVisibility(View.VISIBLE);
                    percentSign.setImageResource(R.drawable.caruse_icon_perecnt);
                    flashFull.setImageResource(R.drawable.caruse_icon_flash_full);
                    flashEmpty.setImageResource(R.drawable.caruse_icon_flash_empty);
                }
            } else if (carMainInfo.remainingFuel != 0) {
                electricQuantity.setText(String.valueOf(carMainInfo.remainingFuel));
                energyLayout.setVisibility(View.VISIBLE);
                carProgress.setVisibility(View.GONE);
                percentSign.setImageResource(R.drawable.caruse_icon_l);
                flashFull.setImageResource(R.drawable.caruse_icon_oil);
                flashEmpty.setImageResource(R.drawable.caruse_icon_oil);
            } else {
                energyLayout.setVisibility(View.GONE);
                carProgress.setVisibility(View.GONE);
            }
        }
        // Mileage is floored to a whole number: 123.9 becomes "123" and -0.5 becomes "-1".
        available = String.valueOf((int) Math.floor(carMainInfo.availableMileage));
        showMileage(available);
        List<CarUseItem> carUseInfo = new ArrayList<>();
        // A missing condition is created so the Bluetooth tag still has a card to go in. The card
        // is then forced to viewType -2 so the adapter draws it as a status card.
        if (carMainInfo.carCondition == null) {
            carMainInfo.carCondition = new BeanCarUse.CarCondition();
        }
        moduleMap.carMainInfo.carCondition.viewType = -2;
        // A null or empty list is replaced with a new one. A non-empty server list is kept, and
        // the Bluetooth tag is added after its entries, so it is the last tag.
        if (moduleMap.carMainInfo.carCondition.status == null
                || moduleMap.carMainInfo.carCondition.status.size() <= 0) {
            moduleMap.carMainInfo.carCondition.status = new ArrayList<>();
        }
        BeanCarUse.CarStatus bleStatus = buildBleStatusTag();
        moduleMap.carMainInfo.carCondition.status.add(bleStatus);
        carUseInfo.add(moduleMap.carMainInfo.carCondition);
        // The optional command card becomes viewType -1 and sits second, after the status card.
        if (moduleMap.dBoxCommand != null) {
            moduleMap.dBoxCommand.viewType = -1;
            carUseInfo.add(moduleMap.dBoxCommand);
        }
        // Service cards keep their own viewType; any value other than -1 or -2 is drawn as a
        // service card. carService and its webCardList must be non-null here.
        carUseInfo.addAll(carService.webCardList);
        // Passing true clears the adapter first, so each bind replaces the whole list.
        serviceAdapter.updateItems(carUseInfo, true);
    }

    /**
     * Returns 0 when display metrics are unavailable; callers use the result as a pixel width.
     */
    public static int getScreenWidth(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    // Accessors used by the fragment's callback classes.
    public static void runFetchCarInfo(CarUseFragment fragment) {
        fragment.fetchCarInfo();
    }

    public static void runRequestCarUseData(CarUseFragment fragment) {
        fragment.requestCarUseData();
    }

    public static void runAnimateCarInfoIn(CarUseFragment fragment) {
        fragment.animateCarInfoIn();
    }

    public static ImageView getDemoCar(CarUseFragment fragment) {
        return fragment.demoCar;
    }

    public static ImageView getFlashFull(CarUseFragment fragment) {
        return fragment.flashFull;
    }

    public static ImageView getFlashEmpty(CarUseFragment fragment) {
        return fragment.flashEmpty;
    }

    public static TextView getElectricQuantity(CarUseFragment fragment) {
        return fragment.electricQuantity;
    }

    public static ImageView getPercentSign(CarUseFragment fragment) {
        return fragment.percentSign;
    }

    public static void runStartFlashBlink(CarUseFragment fragment) {
        fragment.startFlashBlink();
    }

    public static TyperTextView getMileage(CarUseFragment fragment) {
        return fragment.mileage;
    }

    public static TyperTextView getMileageRight(CarUseFragment fragment) {
        return fragment.mileageRight;
    }

    public static DFUWrapper getDfuWrapper(CarUseFragment fragment) {
        return fragment.dfuWrapper;
    }

    public static Runnable getHideRunnable(CarUseFragment fragment) {
        return fragment.hideRunnable;
    }

    public static boolean isLoading(CarUseFragment fragment) {
        return fragment.loading;
    }

    public static void runStartIntroAnimation(CarUseFragment fragment) {
        fragment.startIntroAnimation();
    }

    public static void runShowDBoxStatusCard(CarUseFragment fragment) {
        fragment.showDBoxStatusCard();
    }

    public static CarProgress getCarProgress(CarUseFragment fragment) {
        return fragment.carProgress;
    }

    public static BeanLongRentCarInfo.BeanData getLongRentCarInfo(CarUseFragment fragment) {
        return fragment.longRentCarInfo;
    }

    public static Vibrator getVibrator(CarUseFragment fragment) {
        return fragment.mVibrator;
    }

    public static DBoxCommandWrapper getDboxCommandWrapper(CarUseFragment fragment) {
        return fragment.dboxCommandWrapper;
    }

    public static void runFetchDeviceStatus(CarUseFragment fragment) {
        fragment.fetchDeviceStatus();
    }

    public static ImageView getGarageBg(CarUseFragment fragment) {
        return fragment.garageBg;
    }

    public static void runAnimateCarSlideIn(CarUseFragment fragment) {
        fragment.animateCarSlideIn();
    }

    /**
     * Returns the value it just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(CarUseFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static void runBindCarInfo(CarUseFragment fragment, BeanCarUse.ModuleMap moduleMap) {
        fragment.bindCarInfo(moduleMap);
    }

    /**
     * Setting null makes requestCarUseData a no-op and sends the next onHiddenChanged down the
     * reload path.
     */
    public static BeanLongRentCarInfo.BeanData setLongRentCarInfo(CarUseFragment fragment, BeanLongRentCarInfo.BeanData data) {
        fragment.longRentCarInfo = data;
        return data;
    }
}
