package com.didichuxing.omega.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.didichuxing.omega.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The tracking SDK's test panel: a shake opens it over the screen in front, its leak button opens
 * the leak test screen, which closes on its button leaving itself held.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakActivityTest {

    @Test
    public void shakePanelOpensTheLeakScreenWhichClosesOnItsButton() {
        Application app = RuntimeEnvironment.getApplication();
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        TestCase.registerSensorCallback(app);
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{35f, 0f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        TestCase.unregisterSensorCallback(app);

        assertNotNull(front.findViewById(R.id.btn_make_leak));
        front.findViewById(R.id.btn_make_leak).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LeakActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        front.findViewById(R.id.btn_exit).performClick();
        assertNull(front.findViewById(R.id.btn_make_leak));

        LeakActivity activity = Robolectric.buildActivity(LeakActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
