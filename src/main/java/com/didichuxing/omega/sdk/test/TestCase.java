/*
 * Shake-triggered debug panel. After registerSensorCallback subscribes the shared accelerometer
 * listener, a strong reading lays a panel over the current activity. Its buttons simulate a stall,
 * an ANR-length sleep, a null-dereference crash, an OutOfMemoryError and a leak. The static
 * isTestOn flag blocks reopening while the panel is up and is cleared on exit or detach, and
 * lastTestTime rate-limits triggers.
 */
package com.didichuxing.omega.sdk.test;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Toast;

import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.common.R;

public class TestCase {

    private static long lastTestTime;
    private static boolean isTestOn;
    /**
     * Default stall length; each valid number typed in the panel replaces it, and the static value
     * persists between clicks.
     */
    private static long blockTime = 3000L;

    private static SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored while the panel is shown, so repeated shakes don't stack
            // panels.
            if (isTestOn) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Each axis is checked on its own against 29 m/s², not as a combined magnitude: x = 31
            // triggers, while 20 on every axis does not.
            float threshold = 29;
            if (Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold) {
                // Triggers are spaced at least 2000 ms apart: after one at 1000 ms, a shake at
                // 2500 ms is dropped because only 1500 ms have passed.
                if (System.currentTimeMillis() - lastTestTime >= 2000) {
                    lastTestTime = System.currentTimeMillis();

                    startTestPage();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private static void startTestPage() {
        Activity activity = AnalysisActivityListener.getCurActivity();
        // Nothing is shown when there is no current activity or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final View testView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_test, null);

        initViews(testView);

        // addContentView layers the full-size panel over the activity's existing content instead
        // of replacing it.
        activity.addContentView(testView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        isTestOn = true;
    }

    private static void initViews(final View testView) {
        if (testView == null) {
            return;
        }

        // Detaching, for example when the host activity is destroyed, clears isTestOn so that a
        // later shake can open the panel again.
        testView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isTestOn = false;
            }
        });

        testView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = testView.getParent();
                if (parent == null && !(parent instanceof ViewGroup)) {
                    return;
                }
                ((ViewGroup) parent).removeView(testView);
                isTestOn = false;
            }
        });

        testView.findViewById(R.id.btn_anr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Click handlers run on the main thread, so a 10 s sleep here blocks the UI
                    // long enough to provoke an ANR.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        testView.findViewById(R.id.btn_java_crash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = null;
                // Deliberate NullPointerException to produce a Java crash.
                object.toString();
            }
        });

        final EditText blockEt = (EditText) testView.findViewById(R.id.et_block_time);

        testView.findViewById(R.id.btn_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-numeric input leaves blockTime at its previous value; typing
                    // 5000 sets a 5 s stall.
                    blockTime = Long.valueOf(blockEt.getText().toString());
                } catch (Exception ignore) {
                }
                // Values under 3000 ms are rejected with a toast: 2500 stops here, while 3000
                // proceeds to the sleep.
                if (blockTime < 3000) {
                    Toast.makeText(testView.getContext(), "\u5361\u987f\u65f6\u95f4\u9700\u8981\u5927\u4e8e3000ms.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // simulate block
                try {
                    Thread.sleep(blockTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        testView.findViewById(R.id.btn_make_leak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeakActivity.startLeakActivity(testView.getContext());
            }
        });

        testView.findViewById(R.id.btn_make_oom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thrown directly, without allocating memory, to exercise OOM handling.
                throw new OutOfMemoryError("test");
            }
        });
    }

    public static void registerSensorCallback(Context context) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        // The listener is one static instance, so unregisterSensorCallback with any context
        // removes it.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    public static void unregisterSensorCallback(Context context) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(sensorEventListener);
    }
}
