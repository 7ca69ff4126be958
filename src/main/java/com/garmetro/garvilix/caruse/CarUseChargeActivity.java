/*
 * Shows a vehicle's charging state as an animated wave plus mileage, minute, consumption, voltage
 * and current figures. The intent extra long_rent_car_info chooses between two modes. With it,
 * onResume posts refreshTask on the wave view 500 ms later and onPause removes it, and
 * queryLongRentCharge sends the car's details. Without it, each onResume sends one charge status
 * request. The callback and runnable objects are handed this activity, and the static run methods
 * let them call the private query and render methods. renderChargeState maps one ChargeData onto
 * the wave and the figure views.
 */
package com.garmetro.garvilix.caruse;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.drouter.annotation.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.bean.BeanCarUseCharge;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;
import com.garmetro.garvilix.caruse.view.YPWaveView;

import app.shared.base.vehicle.ChargeBackClickListener;
import app.shared.base.vehicle.ChargeRefreshRunnable;
import app.shared.base.vehicle.ChargeStatusCallback;
import app.shared.base.vehicle.LongRentChargeCallback;
import app.shared.base.vehicle.api.CarUseApi;

import java.util.HashMap;

/**
 * Registers this screen with the router annotation under scheme XJCF, host priteren and path
 * /carcharge.
 */
@Router(scheme = "XJCF", host = "priteren", path = "/carcharge")
public class CarUseChargeActivity extends AppCompatActivity {

    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    public TextView titleText;
    public RelativeLayout mileageLayout;
    public RelativeLayout minuteLayout;
    public RelativeLayout consumptionLayout;
    public TextView mileageText;
    public TextView minuteText;
    public TextView consumptionText;
    public LinearLayout chargingLayout;
    public TextView voltageText;
    public TextView electricityText;

    public YPWaveView waveView;
    public CarUseApi carUseApi;
    public BeanLongRentCarInfo.BeanData longRentCarInfo;

    /**
     * Created once per activity; posting and removing this same instance is what lets onPause
     * cancel the task that onResume posted.
     */
    public Runnable refreshTask = new ChargeRefreshRunnable(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds any content, which is why it
        // comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.caruse_activity_car_charge);

        waveView = (YPWaveView) findViewById(R.id.wave_view);
        waveView.setAnimationSpeed(40);
        waveView.setCircleSpeed(300);
        waveView.setCircleDuration(1100L);
        // The wave starts empty; later progress values are set in renderChargeState.
        waveView.setProgress(0);

        titleText = (TextView) findViewById(R.id.tv_title);
        mileageLayout = (RelativeLayout) findViewById(R.id.rl_mileage);
        minuteLayout = (RelativeLayout) findViewById(R.id.rl_minute);
        consumptionLayout = (RelativeLayout) findViewById(R.id.rl_consumption);
        mileageText = (TextView) findViewById(R.id.tv_mileage);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        consumptionText = (TextView) findViewById(R.id.tv_consumption);

        chargingLayout = (LinearLayout) findViewById(R.id.ll_charging);
        voltageText = (TextView) findViewById(R.id.tv_voltage);
        electricityText = (TextView) findViewById(R.id.tv_electricity);

        // Every figure row starts hidden until data arrives; the charging row uses INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        mileageLayout.setVisibility(View.GONE);
        minuteLayout.setVisibility(View.GONE);
        consumptionLayout.setVisibility(View.GONE);
        chargingLayout.setVisibility(View.INVISIBLE);

        findViewById(R.id.back).setOnClickListener(new ChargeBackClickListener(this));

        carUseApi = new CarUseApi(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extra is missing, longRentCarInfo stays null, which selects the status-query
            // mode in onResume and makes queryLongRentCharge return at once; a present extra must
            // be a BeanLongRentCarInfo.BeanData or the cast throws.
            longRentCarInfo = (BeanLongRentCarInfo.BeanData) getIntent().getExtras().getSerializable("long_rent_car_info");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the check in onResume: only the long-rent mode posts refreshTask, so only that
        // mode has anything to remove.
        if (longRentCarInfo != null) {
            waveView.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (longRentCarInfo != null) {
            // Posted through the wave view, so the task runs on the main thread 500 ms after the
            // screen resumes; onPause removes it while the screen is not in front.
            waveView.postDelayed(refreshTask, 500);
        } else {
            // This mode sends a single status request on every resume and schedules nothing, so
            // onPause has nothing to cancel.
            queryChargeStatus();
        }
    }

    private void queryLongRentCharge() {
        if (longRentCarInfo == null) {
            return;
        }
        // The four values come from the car info passed in the intent, and a new map is built for
        // each call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("vin", longRentCarInfo.vinCode);
        params.put("brandId", longRentCarInfo.brandId);
        params.put("rechargeMileage", longRentCarInfo.rechargeMileage);
        params.put("orderId", longRentCarInfo.orderId);

        carUseApi.requestLongRentCharge(params, new LongRentChargeCallback(this));
    }

    private void queryChargeStatus() {
        HashMap<String, Object> params = new HashMap<>();
        // The status request carries an empty parameter map.
        carUseApi.requestChargeStatus(params, new ChargeStatusCallback(this));
    }


    private void renderChargeState( BeanCarUseCharge.ChargeData chargeData) {
        // chargingPercent is multiplied by ten before it reaches the wave, so a value of 56
        // becomes a progress of 560.
        waveView.setProgress(chargeData.chargingPercent * 10);

        // The int casts truncate rather than round: an availableMileage of 123.9 is shown as 123.
        mileageText.setText(String.valueOf((int) chargeData.availableMileage));
        minuteText.setText(String.valueOf((int) chargeData.restChargingTime));
        consumptionText.setText(String.valueOf((int) chargeData.weekAveragePowerConsumption));

        // 1、2：充电中；3：充电管理；4：充电完成；其他状态不显示标题
        switch (chargeData.chargingStatus) {
            // Only statuses 1 and 2 show the minute row and start the wave. Status 3 and unlisted
            // statuses hide the charging row, while status 4 leaves that row's visibility to
            // showVoltageAndCurrent.
            case 1:
            case 2:
                titleText.setText("充电中");
                minuteLayout.setVisibility(View.VISIBLE);
                waveView.startWave();
                showVoltageAndCurrent(chargeData.voltage, chargeData.electricity);
                break;
            case 3:
                titleText.setText("充电管理");
                minuteLayout.setVisibility(View.GONE);
                chargingLayout.setVisibility(View.INVISIBLE);
                waveView.stopWave();
                break;
            case 4:
                titleText.setText("充电完成");
                minuteLayout.setVisibility(View.GONE);
                waveView.stopWave();
                showVoltageAndCurrent(chargeData.voltage, chargeData.electricity);
                break;
            case 0:
            default:
                titleText.setText("");
                minuteLayout.setVisibility(View.GONE);
                chargingLayout.setVisibility(View.INVISIBLE);
                waveView.stopWave();
                break;
        }

        // These rows hide only when the raw value is exactly zero; if a raw value is fractional,
        // such as 0.4, the row stays visible and shows 0.
        if (chargeData.availableMileage == 0) {
            mileageLayout.setVisibility(View.GONE);
        } else {
            mileageLayout.setVisibility(View.VISIBLE);
        }
        if (chargeData.weekAveragePowerConsumption == 0) {
            consumptionLayout.setVisibility(View.GONE);
        } else {
            consumptionLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Display values are truncated, but visibility is decided on the raw floats: voltage 380.6 and
     * current 0.4 show 电压：380V and 电流：0A with the row visible, and the row hides when either value
     * is exactly 0.
     */
    private void showVoltageAndCurrent(float voltage, float current) {
        String voltageStr = "电压：" + (int)voltage + "V";
        String electricityStr = "电流：" + (int)current + "A";

        voltageText.setText(voltageStr);
        electricityText.setText(electricityStr);

        if (voltage == 0 || current == 0) {
            chargingLayout.setVisibility(View.INVISIBLE);
        } else {
            chargingLayout.setVisibility(View.VISIBLE);
        }
    }

    // Accessors used by the screen's callback classes.
    public static void runQueryLongRentCharge(CarUseChargeActivity activity) {
        activity.queryLongRentCharge();
    }

    /**
     * renderChargeState updates views, so this bridge has to be called on the main thread.
     */
    public static void runRenderChargeState(CarUseChargeActivity activity, BeanCarUseCharge.ChargeData chargeData) {
        activity.renderChargeState(chargeData);
    }
}
