/*
 * Checks from the accelerometer's y reading that the device is held upright, with a timed
 * fallback. The constructor starts listening and schedules a check 3000 ms later. If the reading
 * is still short by then, listening stops and the checker reports no sensor, which, as for a
 * device without an accelerometer, lets the flow go on. release stops both.
 */
package app.face.core.biz.bioassay.support.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 定时进行倾斜角判断
 */
public class TiltChecker implements SensorEventListener {

    public SensorManager mSensorManager;
    public Sensor mAccelerometer;
    public Handler mTimeoutHandler;

    public float mYAxisValue;
    public boolean mNoSensor;

    public TiltChecker(Context context) {
        initSensor(context);
    }

    private void initSensor(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mAccelerometer != null) {
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            //没有传感器，允许通过流程
            mNoSensor = true;
        }

        // The no-argument Handler binds to the constructing thread's looper, so the checker must
        // be built on a thread that has one.
        mTimeoutHandler = new Handler();
        mTimeoutHandler.postDelayed(new TiltTimeoutTask(this), 3000);
    }

    public boolean hasNoSensor(){
        return mNoSensor;
    }

    /**
     * @return true, 角度变换验证通过
     */
    public boolean isTiltOk() {
        // Readings are in m/s². With gravity about 9.81, y reaches 8.0 when the y axis is within
        // about 35 degrees of straight up. Before the first reading mYAxisValue is 0, so this is
        // false.
        return mYAxisValue >= 8.0;
    }

    public void release() {
        if (mAccelerometer != null) {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(TiltChecker.this);
            }
        }

        if (mTimeoutHandler != null) {
            // A null token removes every pending callback, cancelling the timeout check if it has
            // not run yet.
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    //////////////////////////////// SensorEventListener then ////////////////////////////////////
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only the latest y value is kept.
        mYAxisValue = sensorEvent.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    ///////////////////////////// SensorEventListener then end ////////////////////////////////////



    //////////////////////////////// 计时器 then 胶水代码 ////////////////////////////////////
    private static class TiltTimeoutTask implements Runnable {
        /**
         * Weak, so a pending check does not keep a dropped checker alive; the check does nothing
         * if the checker is gone.
         */
        private final WeakReference<TiltChecker> mRef;

        private TiltTimeoutTask(TiltChecker task) {
            mRef = new WeakReference<>(task);
        }

        @Override
        public void run() {
            TiltChecker task = mRef.get();
            if (task == null) {
                return;
            }
            if (!task.isTiltOk()) {
                task.mSensorManager.unregisterListener(task);
                // Nulling the accelerometer makes a later release skip the unregister already done
                // here.
                task.mAccelerometer = null;
                task.mNoSensor = true;
            }
        }
    }
    //////////////////////////////// 计时器 then end ////////////////////////////////////
}
