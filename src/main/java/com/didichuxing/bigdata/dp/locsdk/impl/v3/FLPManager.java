/*
 * Keeps one fused-location session running while at least one FLPListener is registered: the first
 * registration starts the FlpSdk engine and feeds it transformed GPS fixes, NMEA traces and
 * Bluetooth locations, and removing the last listener tears all of these down. Fused fixes come
 * back through the SDK's location listener. They are timestamp-adjusted, cached and delivered to
 * listeners on the work thread. When the SDK asks for a network location, the request is built and
 * sent on a dedicated thread, and the result or error is posted to the SDK's result listener on
 * the main thread. init must supply a context first, or start returns without doing anything.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import ext.device.common.util.UploadHelper;
import didi.flp.sdk.FlpLocationListener;
import ext.fusion.provider.NlpBridge;
import didi.flp.sdk.FlpSdk;
import didi.flp.sdk.FlpLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's
     * class-initialization guarantee makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final FLPManager sInstance = new FLPManager();
    }

    public static FLPManager getInstance() {
        return FLPManager.InstanceHolder.sInstance;
    }

    public GpsManager mGpsManager;
    public FlpSdk mFLPProvider;
    public FLPLocation mFLPLocation;
    public Context mContext;
    public NlpBridge.NlpResultListener mNLPResultListener;
    /**
     * Timestamp of the latest SDK network request. It is written on the NLP thread and handed back
     * with onNlpResult on the main thread.
     */
    public long mRequestTimeTag;
    /**
     * Wall-clock time taken when the request data is checked. Every NetLocation built from that
     * request gets this as its timestamp.
     */
    public long mLocateTime;
    public BluetoothTransferManager mBTTransferManager;

    public static interface FLPListener{
        void onLocationErr(int errCode);
        void onLocationChanged(FLPLocation loc);
    }

    public FLPLocation getFLPLocation() {
        return mFLPLocation;
    }

    /**
     * Copy-on-write, so notifyListenersLocation can iterate on the work thread while add and
     * remove run under this object's monitor.
     */
    public CopyOnWriteArraySet<FLPListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Sends the current system GPS status before each fix. It then copies the location so the
     * wrapper's object is untouched, and transforms the copy's coordinates: transform takes
     * longitude then latitude and returns them in that order.
     */
    public GpsManager.GPSListener mGPSListener = new GpsManager.GPSListener() {
        @Override
        public void onLocationChanged(OSLocationWrapper locWrapper) {
            if (mFLPProvider != null) {
                if (mGpsManager != null){
                    mFLPProvider.onGpsStatus(mGpsManager.getSystemGpsStatus(),mGpsManager.getSystemGpsStatusTime());
                }
                Location loc = new Location(locWrapper.getLocation());
                double[] llArray = EvilTransform.transform(loc.getLongitude(),loc.getLatitude());
                loc.setLongitude(llArray[0]);
                loc.setLatitude(llArray[1]);
                mFLPProvider.onVdrLocation(loc);
            }
        }
    };

    /**
     * NMEA sentences reach the SDK as traces, with the timestamp passed first.
     */
    public GpsManager.GpsExtendInfoListener mGpsExtendInfoListener = new GpsManager.GpsExtendInfoListener() {
        @Override
        public void onNmeaInfoListener(String nmeaInfoString,long timeStamp) {
            if (mFLPProvider != null) {
                mFLPProvider.onTrace(timeStamp,nmeaInfoString);
            }
        }

        @Override
        public void onGpsStatusListener() {

        }
    };

    /**
     * Copies the device-local elapsed realtime and the source byte into the extras under fixed
     * keys. setExtras replaces any extras that toLocation may have set.
     */
    public BluetoothTransferManager.BluetoothLocationListener mBluetoothLocListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onLocationChanged(BluetoothLocation bluetoothLocation) {
            if (mFLPProvider == null || mBluetoothLocListener == null) {
                return;
            }

            Location loc = bluetoothLocation.toLocation();
            Bundle bundle = new Bundle();
            bundle.putLong("didi_bt_loc_elapsed_realtime", bluetoothLocation.getLocalElapsedRealtime());
            bundle.putByte("didi_bt_loc_source", bluetoothLocation.getSource());
            loc.setExtras(bundle);
            mFLPProvider.onLocation(loc);
        }
    };

    private FLPManager() {

    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * stop runs whenever the set is empty after removal, even if the listener was never
     * registered; stop's teardown steps are null-checked.
     */
    public synchronized void removeListenFLP(FLPListener locListener) {
        mListeners.remove(locListener);
        if (mListeners.size() == 0) {
            stop();
        }
    }

    /**
     * The size check happens before the add, so only the first registration triggers start.
     * Registering the same listener again changes nothing.
     */
    public synchronized void requestListenFLP(FLPListener locListener) {
        if (mListeners.size() == 0) {
            start();
        }

        if (!mListeners.contains(locListener)) {
            mListeners.add(locListener);
        }
    }

    /**
     * The NLP thread is started before the SDK is created, so it is running before any
     * requestNLPAsync can post to it.
     */
    private void start() {
        if (mContext == null) {
            return;
        }

        ThreadDispatcher.getFlpRequestDidiNlpThread().start();

        mFLPProvider = FlpSdk.getInstance(mContext.getApplicationContext());
        mFLPProvider.setLogger(new FlpLogger() {
            @Override
            public void forceLog(String msg) {
                LogHelper.forceLogBamai(msg);
            }

            @Override
            public void log(String msg) {
                LogHelper.logBamai(msg);
            }
        });
        mFLPProvider.addLocationListener(new FlpLocationListener() {
            @Override
            public void onLocationError(int errCode) {
                // 有需要的话，在此回调接口，目前暂无。
            }

            @Override
            public void onLocationChanged(final FLPLocation flpLocation) {
                // 调整定位时间戳
                LocNTPHelper.adjustDIDIFLPTimestamp(flpLocation);
                // The fix is cached before the post, so getFLPLocation returns the newest fix even
                // before listeners have been told.
                mFLPLocation = flpLocation;
                ThreadDispatcher.getWorkThread().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListenersLocation(flpLocation);
                    }
                });
            }
        });

        mFLPProvider.setNlpClient(new NlpBridge.NlpClient() {
            @Override
            public void requestNLPAsync(long requestTimeStamp, final Location validFLPLocation) {
                // The network request runs off the SDK's callback thread. The tag is stored inside
                // the runnable, right before the request that it labels.
                ThreadDispatcher.getFlpRequestDidiNlpThread().post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestTimeTag = requestTimeStamp;
                        requestDIDINLP(validFLPLocation);
                    }
                });
            }

            @Override
            public void setNLPResultListener(NlpBridge.NlpResultListener listener) {
                mNLPResultListener = listener;
            }
        });

        // The SDK starts only after its logger, location listener and NLP client are attached.
        mFLPProvider.start();


        mGpsManager = GpsManager.getInstance();
        mGpsManager.init(mContext);
        mGpsManager.requestListenGps(mGPSListener);
        mGpsManager.addGpsExtendInfoListener(mGpsExtendInfoListener);


        mBTTransferManager = BluetoothTransferManager.getInstance();
        mBTTransferManager.requestListenerLocation(mBluetoothLocListener);
    }

    /**
     * Also clears the cached fix, so getFLPLocation returns null until the next session produces a
     * fix.
     */
    private void stop(){
        LogHelper.logBamai("FLPManager stop mFLPProvider=" + mFLPProvider + " mGpsManager=" + mGpsManager);
        ThreadDispatcher.getFlpRequestDidiNlpThread().stop();
        if (mGpsManager != null){
            mGpsManager.removeListenGps(mGPSListener);
            mGpsManager.removeGpsExtendInfoListener(mGpsExtendInfoListener);
            mGpsManager = null;
        }

        if (mFLPProvider != null) {
            mFLPProvider.destroy();
            mFLPProvider = null;
        }

        if (mBTTransferManager != null) {
            mBTTransferManager.removeListenerLocation(mBluetoothLocListener);
            mBTTransferManager = null;
        }
        BizManager.getIntance().unregisterBizStateListener(this);
        mFLPLocation = null;
    }

    private void notifyListenersLocation(FLPLocation flpLoc){
        for (FLPListener loc : mListeners){
            loc.onLocationChanged(flpLoc);
        }
    }

    /**
     * A null fix returns without any callback. Request data that is not wifi or mixed produces
     * onNlpError(0). A null response or null location list produces no callback at all.
     */
    private void requestDIDINLP(android.location.Location gpsLocation){
        if(gpsLocation == null){
            return ;
        }
        DIDINLPRequester nlpRequester = new DIDINLPRequester(mContext);
        nlpRequester.prepareNewRequestData();
        {
            mLocateTime = System.currentTimeMillis();
            LocationServiceRequest requestData = nlpRequester.getRequestData();
            // Only the wifi and mixed request types go on to the network call. Every other type is
            // rejected here.
            if (requestData.valid_flag != ValidFlagEnum.wifi.ordinal() && requestData.valid_flag != ValidFlagEnum.mixed.ordinal()) {
                // 此处WiFi为空直接拦截掉
                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNLPResultListener != null){
                            mNLPResultListener.onNlpError(0);
                        }
                    }
                });
                return ;
            }
        }

        final List<NetLocation> nlpList = new ArrayList<>();
        final ErrInfo errInfo = new ErrInfo();
        // Attaches the SDK-supplied fix to the outgoing request before it is sent.
        nlpRequester.appendExtraGPSData(gpsLocation, 1);
        LocationServiceResponse mNLPResponse = nlpRequester.requestNetworkLocation(errInfo);
        if (mNLPResponse != null) {
            List<location_info_t> responseLocations = mNLPResponse.locations;
            if (responseLocations != null) {
                for (location_info_t locInfo : responseLocations) {
                    nlpList.add(fromNLPResponseLoc(locInfo, mLocateTime));
                }
                // The list is filled completely on this thread before the post, so the main thread
                // receives a finished list, which may be empty.
                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNLPResultListener != null){
                            mNLPResultListener.onNlpResult(mRequestTimeTag, nlpList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the response's GCJ coordinates and ignores any time in the response: the timestamp is
     * the caller-supplied locateTime.
     */
    private NetLocation fromNLPResponseLoc(location_info_t locInfo, long locateTime){
        NetLocation mLocation =  new NetLocation();
        mLocation.setTimeStamp(locateTime);
        mLocation.setAccuracy(locInfo.accuracy);
        mLocation.setConfidence(locInfo.confidence);
        mLocation.setLat(locInfo.lat_gcj);
        mLocation.setLon(locInfo.lon_gcj);
        return mLocation;
    }

    /**
     * Business state changes are currently ignored.
     */
    @Override
    public void onBizStateChanged(BizState bizState, String oid, String tripId) {
    }

    /**
     * Maps driver and order states to codes 0 to 6. For example, ORDER_ONTRIP gives 4, and any
     * other state gives Integer.MIN_VALUE.
     */
    private int convert2VDRBizState(BizState bizState) {
        switch (bizState) {
            case USER_DRIVER_START_OFF:
                // 上班
                return 0;
            case USER_DRIVER_END_OFF:
                // 下班
                return 1;
            case ORDER_PICKUP:
                // 前往接乘客
                return 2;
            case ORDER_WAIT:
                // 已经到达乘客登车点，等待乘客登车
                return 3;
            case ORDER_ONTRIP:
                // 载客到目的地
                return 4;
            case ORDER_COMPLETE:
                // 完成订单
                return 5;
            case ORDER_CANCEL:
                // 取消订单
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }
}
