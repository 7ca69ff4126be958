/*
 * Abstract fragment base that reports only resume and pause to RavenSdk under getRavenId, and only
 * when that id is non-empty; the other overridden lifecycle methods just call super. Resume stamps
 * startTs, and pause sends "pd", the milliseconds since that stamp, along with "pn", the concrete
 * class name.
 */
package com.valrelin.function.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class MFEBaseFragment extends Fragment {

    public  abstract String getRavenId();

    /**
     * Reused across events, because getAttrs clears and refills this one map each time.
     */
    public Map<String, Object> attrs = new HashMap<>();
    public long startTs = 0L;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Measured from the last onResume: 5,000 ms on screen gives a pd of 5000, while values
        // above two hours (7,200,000 ms) or below zero become 0.
        long stayDuration = System.currentTimeMillis() - startTs;
        if (stayDuration > 1000L * 60L * 60L * 2 || stayDuration < 0) {
            stayDuration = 0;
        }
        if (!TextUtils.isEmpty(getRavenId())){
        // This local shadows the field but refers to the same map, because getAttrs returns the
        // field.
        Map<String, Object> attrs = getAttrs();
        attrs.put("pd", stayDuration);
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPagePause", attrs);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startTs = System.currentTimeMillis();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenPageResume", getAttrs());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    private Map<String, Object> getAttrs() {
        attrs.clear();
        attrs.put("pn", this.getClass().getName());
        return attrs;
    }
}
