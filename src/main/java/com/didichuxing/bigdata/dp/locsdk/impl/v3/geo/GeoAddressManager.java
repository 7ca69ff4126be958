/*
 * Throttles reverse-geocoding requests for location fixes and keeps the most recent successful
 * address. reverseAddress asks the PoiBaseApi only when the app is in the foreground, no request
 * is marked as running, and either no address is stored yet or both the minimum interval and the
 * minimum distance since the stored result are exceeded. Network callbacks and setLastKnownAddress
 * post their results as messages to mHandler. handleMessage then stores a successful
 * AddressWrapper and clears isRunningReverse, so a new request can start only after some message
 * has been handled.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import map.sdk.util.geo.GeoDistance;
import poi.sdk.api.PoiBaseApi;
import poi.sdk.api.PoiBaseApiFactory;
import poi.sdk.api.callback.ReverseGeoCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GeoAddressManager {
    public static final String              TAG = "GeoAddressManager: ";
    public final Handler                    mHandler;
    public PoiBaseApi                       mPoiBaseApi;
    public AddressWrapper                   mLastAddressWrapper;
    public ReverseGeoParam                  reverseGeoParam;
    public boolean                          isRunningReverse;
    public final int                        mMinDisMeter;
    public final int                        mMinTimeMillis;

    public GeoAddressManager(@NonNull Context context, @NonNull int[] geoAddressMnDistanceArray) {
        // Index 0 is a distance in meters and index 1 a time in seconds; for example {50, 30}
        // gives 50 m and 30000 ms, and the array needs at least two entries.
        mMinDisMeter = geoAddressMnDistanceArray[0];
        mMinTimeMillis = geoAddressMnDistanceArray[1] * 1000;
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // manager must be created on a thread that has one.
        mHandler = new MyHandler(this);
        mPoiBaseApi = PoiBaseApiFactory.create(context.getApplicationContext());
        dolog("GeoAddressManager init, dis:" + mMinDisMeter + ", time:" + mMinTimeMillis);
    }

    /**
     * Holds the manager only weakly, so queued messages do not keep it alive; once it is
     * collected, later messages are silently dropped.
     */
    public static class MyHandler extends Handler {
        public static final int MSG_SUCCESS = 10000;
        public static final int MSG_FAILURE = 20000;

        public final WeakReference<GeoAddressManager> refer;

        public MyHandler(GeoAddressManager that) {
            refer = new WeakReference<>(that);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (refer != null && refer.get() != null) {
                refer.get().handleMessage(msg);
            }
        }
    }

    private void dolog(String msg) {
        LogHelper.forceLogBamai(TAG + msg);
    }

    /**
     * Returns null until the first successful result has been handled.
     */
    @Nullable
    public ReverseGeoResult getLastKnownGeoAddress() {
        ReverseGeoResult result = null;
        if (mLastAddressWrapper != null) {
            result = mLastAddressWrapper.getReverseAddress();
        }
        return result;
    }

    /**
     * 主动发起逆地址请求
     * @param location
     */
    public void reverseAddress(@NonNull DIDILocation location) {
        // 逆地址请求限制前台
        if (AppStateMonitor.getInstance().getAppState() != AppStateMonitor.AppState.FOREGROUND) {
            return;
        }

        // A request is already in flight, so this fix is skipped rather than queued.
        if (isRunningReverse) {
            return;
        }

        // The first request goes out with no time or distance throttle.
        if (mLastAddressWrapper == null) {
            postTask(location, "first");
        } else {
            // Both limits must be exceeded: with 30000 ms and 50 m, a result 20 s old returns
            // here, one 40 s old but only 30 m away returns below, and 40 s with 80 m sends a
            // request.
            long detalTime = System.currentTimeMillis() - mLastAddressWrapper.getReverseTime();
            if (detalTime < mMinTimeMillis ) {
                return;
            }
            // GeoDistance.distance takes longitude before latitude; the result is truncated to
            // whole meters.
            int disMeter = (int) GeoDistance.distance(mLastAddressWrapper.getLongitude(),
                    mLastAddressWrapper.getLatitude(), location.getLongitude(),location.getLatitude());
            if (disMeter < mMinDisMeter) {
                return;
            }
            postTask(location, "detalTime:" + detalTime + ", distance:" + disMeter);
        }
    }

    private void postTask(@NonNull DIDILocation location, String reason) {
        dolog("postTask: " + reason);
        // Set before the request starts so that calls arriving while it runs return early in
        // reverseAddress.
        isRunningReverse = true;
        getReverseAddress(location);
    }

    /**
     * Accepts a result obtained elsewhere, using its first entry's base_info coordinates as the
     * stored position; a null, empty or incomplete result is only logged, and no message is
     * posted, so isRunningReverse is left unchanged.
     */
    public void setLastKnownAddress(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String reason) {
        if (reverseGeoResult == null
                || reverseGeoResult.rego_result == null
                || reverseGeoResult.rego_result.size() <= 0
                || reverseGeoResult.rego_result.get(0).base_info == null) {
            dolog("setLastKnownAddress fail, refer:" + reason
                    + (reverseGeoResult == null ? ", result is null"
                    : ", city:" + reverseGeoResult.city_name + ", " + reverseGeoResult.city_id));
            return;
        }
        RpcPoiBaseInfo pointInfo = reverseGeoResult.rego_result.get(0).base_info;
        // Routed through mHandler like network results, so mLastAddressWrapper is only assigned
        // inside handleMessage.
        Message msg = mHandler.obtainMessage(MyHandler.MSG_SUCCESS);
        msg.obj = new AddressWrapper(pointInfo.lng, pointInfo.lat, reverseGeoResult);
        mHandler.sendMessage(msg);
        dolog("setLastKnownAddress ok, refer:" + reason
                + ", city:" + reverseGeoResult.city_name + ", " + reverseGeoResult.city_id
                + ", " + pointInfo.lng + ", " + pointInfo.lat);
    }

    private void getReverseAddress(@NonNull DIDILocation location) {
        // The parameter object is built once and reused; each call overwrites only the
        // coordinates, accuracy and provider.
        if (reverseGeoParam == null) {
            reverseGeoParam = new ReverseGeoParam();
            reverseGeoParam.productid = 260;
            reverseGeoParam.accKey = "YOUR_ACC_KEY";
            reverseGeoParam.platform = "2";
            reverseGeoParam.mapType = "dmap";
            reverseGeoParam.coordinate_type = "gcj02";
            reverseGeoParam.requester_type = "2";
            reverseGeoParam.callerId = "map_default";
            reverseGeoParam.lang = "zh-CN";
            reverseGeoParam.currentAddress = new RpcPoiBaseInfo();
            reverseGeoParam.targetAddress = new RpcPoiBaseInfo();
        }

        // Current and target address both receive the same fix.
        reverseGeoParam.currentAddress.lat = location.getLatitude();
        reverseGeoParam.currentAddress.lng = location.getLongitude();
        reverseGeoParam.targetAddress.lat = location.getLatitude();
        reverseGeoParam.targetAddress.lng = location.getLongitude();

        reverseGeoParam.userLocAccuracy = String.valueOf(location.getAccuracy());
        reverseGeoParam.userLocProvider = String.valueOf(location.getProvider());

        // Both outcomes post a message, so isRunningReverse is cleared on failure as well as on
        // success.
        ReverseGeoCallback<ReverseGeoResult> callback = new ReverseGeoCallback<ReverseGeoResult>() {
            @Override
            public void onFail(IOException e) {
                dolog("onFail, e:" + e.getMessage());
                e.printStackTrace();
                mHandler.sendEmptyMessage(MyHandler.MSG_FAILURE);
            }

            @Override
            public void onSuccess(ReverseGeoResult reverseGeoResult) {
                if (reverseGeoResult == null) {
                    dolog("onSuccess, but reverseGeoResult is null");
                    mHandler.sendEmptyMessage(MyHandler.MSG_FAILURE);
                } else {
                    dolog("onSuccess: reverseGeoResult:" + reverseGeoResult);
                    Message msg = mHandler.obtainMessage(MyHandler.MSG_SUCCESS);
                    // Stores the requested fix's coordinates, not the returned POI's, so the next
                    // distance check compares device positions.
                    msg.obj = new AddressWrapper(location.getLongitude(), location.getLatitude(), reverseGeoResult);
                    mHandler.sendMessage(msg);
                }
            }
        };
        mPoiBaseApi.reverseGeo(reverseGeoParam, callback);
    }

    /**
     * Every message clears isRunningReverse, but only a MSG_SUCCESS carrying an AddressWrapper
     * replaces the stored result; a failure keeps the previous address.
     */
    private void handleMessage(Message msg) {
        dolog("handleMessage, msg:" + msg);
        if (msg.what == MyHandler.MSG_SUCCESS) {
            if (msg.obj != null && msg.obj instanceof AddressWrapper) {
                mLastAddressWrapper = (AddressWrapper) msg.obj;
                dolog("handleMessage, SUCCESS");
            }
        }
        isRunningReverse = false;
    }
}
