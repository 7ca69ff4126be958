/*
 * Abstract activity base that reports create, start, resume, pause, stop and destroy to RavenSdk
 * under the id from getRavenId, and skips all reporting when that id is null or empty. Each event
 * carries the concrete class name as "pn", and the stop event adds "pd", the milliseconds since
 * the last onStart.
 */
package com.valrelin.function.container;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class MFEBaseActivity extends AppCompatActivity {

    /**
     * Read again at every check and every event.
     */
    public  abstract String getRavenId();

    public long mLastAppInTs = 0L;

    /**
     * One map is reused for every event: getAttrs clears and refills it, so the same map object
     * goes to trackEvent each time and its contents change with the next event.
     */
    public Map<String, Object> map = new HashMap<>();

    private Map<String, Object> getAttrs() {
        map.clear();
        map.put("pn", this.getClass().getName());
        return map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenAppJump", getAttrs());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPageDestroy", getAttrs());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPagePause", getAttrs());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPageResume", getAttrs());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stamped even when no id is set, so onStop measures from the latest start.
        mLastAppInTs = System.currentTimeMillis();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPageStart", getAttrs());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        long stayDuration = System.currentTimeMillis() - mLastAppInTs;
        // Durations over two hours (7,200,000 ms) or below zero are reported as 0; for example, if
        // mLastAppInTs were still 0, the difference would be the whole epoch time and would be
        // clamped to 0.
        if (stayDuration > 1000L * 60L * 60L * 2 || stayDuration < 0) {
            stayDuration = 0;
        }

        if (!TextUtils.isEmpty(getRavenId())){
            Map<String, Object> params = getAttrs();
            params.put("pd", stayDuration);
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPageStop", params);
        }
    }
}
