/*
 * Exchanges location fixes and business state with a lower transfer layer reached through
 * LogManager. Outgoing fixes enter through setLocation, are throttled and filtered on the work
 * thread in sendLoc, flattened into a string map and sent as event type 1; incoming type 1 maps
 * arrive in onReceivedDataChanged, are parsed into BluetoothLocation, validated and dispatched to
 * listeners on the work thread. Business state changes become a numeric level pushed with
 * setLevel. Sending and level changes take effect only after start sets mTransferManager, and stop
 * undoes that wiring. A remote flag picks either this working instance or a wrapper whose public
 * entry points do nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import app.factories.ProviderLoader;
import d.w.a.log.DataListener;
import d.w.a.log.EnableCheck;
import d.w.a.log.LogManager;
import d.w.a.log.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothTransferManager implements DataListener,BizStateListener {

    /**
     * Both flags are read once at class initialisation; the first decides which singleton
     * InstanceHolder builds, the second lets level changes through when the provider reports its
     * service disabled.
     */
    public static final boolean START_BLUETOOTH_TRANSFER = ApolloProxy.getInstance().requestAllowStartBluetoothTransfer();
    public static final boolean START_BLUETOOTH_TRANSFER_AT_USER_OFF = ApolloProxy.getInstance().requestAllowForceStartBluetoothTransfer();
    public static final long SEND_LOC_MIN_TIME = 830;//ms

    /**
     * First EnableCheck found by ProviderLoader; onBizStateChanged treats null as no check at all.
     */
    public static final EnableCheck sBTServiceInfoProvider = ProviderLoader.load(EnableCheck.class).getFirst();
    /**
     * Keys shared by sendLoc and onReceivedDataChanged; both sides must use the same names for a
     * fix to round-trip.
     */
    public static final String KEY_LNG = "lng";
    public static final String KEY_LAT = "lat";
    public static final String KEY_ACCURACY = "accuracy";
    public static final String KEY_BEARING = "bearing";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_ALTITUDE = "altitude";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TIMESTAMP_LOC = "timestamp_loc";
    public static final String KEY_TIMESTAMP_MOBILE = "timestamp_mobile";

    public long mLastSetLocElapsedRealTime = 0;

    public LogManager mTransferManager;
    public CopyOnWriteArrayList<BluetoothLocationListener> mListeners = new CopyOnWriteArrayList<>();

    public Context mContext;

    public static BluetoothTransferManager getInstance() {
        LogHelper.forceLogBamai("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + START_BLUETOOTH_TRANSFER,true);
        return InstanceHolder.sInstance;
    }

    /**
     * 依据当前的 biz 设置 level
     */
    private int convert2BtTransferState(BizState bizState) {
        // Maps each business state to a level from 0 to 6; any other state gives
        // Integer.MIN_VALUE, a sentinel onBizStateChanged uses to skip setLevel.
        int ret;
        switch (bizState) {
            case USER_DRIVER_START_OFF:
                ret = 0;
                break;
            case USER_DRIVER_END_OFF:
                ret = 1;
                break;
            case ORDER_PICKUP:
                ret = 2;
                break;
            case ORDER_WAIT:
                ret = 3;
                break;
            case ORDER_ONTRIP:
                ret = 4;
                break;
            case ORDER_COMPLETE:
                ret = 5;
                break;
            case ORDER_CANCEL:
                ret = 6;
                break;
            default:
                ret = Integer.MIN_VALUE;
                break;
        }
        return ret;
    }

    private void sendLoc(DIDILocation didiLoc) {
        // Read once into a local so a concurrent stop, which nulls the field, cannot change it
        // between the check and logEventNow.
        final LogManager transferManager = mTransferManager;
        if (transferManager == null) {
            return;
        }

        if (didiLoc == null) {
            return;
        }

        if (!Utils.isDIDILocationCorrect(didiLoc)) {
            return;
        }

        // Only coordinate type 1 is forwarded; any other type is dropped without sending.
        if (didiLoc.getCoordinateType() != 1) {
            return;
        }

        byte source = BluetoothLocation.getBluetoothLocationSource(didiLoc);
        if (source == BluetoothLocation.SOURCE_UNKNOWN) {
            return;
        }

        // Doubles are narrowed to float before being stringified, matching the float fields the
        // receiver parses back; the source goes as its byte code, e.g. "3" for VDR.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_LNG, String.valueOf(Utils.double2float(didiLoc.getLongitude())));
        map.put(KEY_LAT, String.valueOf(Utils.double2float(didiLoc.getLatitude())));
        map.put(KEY_SOURCE, String.valueOf(source));
        map.put(KEY_ACCURACY, String.valueOf(didiLoc.getAccuracy()));
        map.put(KEY_BEARING, String.valueOf(didiLoc.getBearing()));
        map.put(KEY_SPEED, String.valueOf(didiLoc.getSpeed()));
        map.put(KEY_ALTITUDE, String.valueOf(Utils.double2float(didiLoc.getAltitude())));
        map.put(KEY_TIMESTAMP_LOC, String.valueOf(didiLoc.getTime()));
        map.put(KEY_TIMESTAMP_MOBILE, String.valueOf(didiLoc.getLocalTime()));
        transferManager.logEventNow(1, map);
        // Updated only after an actual send, so a filtered-out fix does not open a new throttle
        // window.
        mLastSetLocElapsedRealTime = SystemClock.elapsedRealtime();
    }

    /*** biz 状态变化 需要主动通知底层相应的状态 ***/
    @Override
    public void onBizStateChanged(BizState biz, String source, String oid) {
        // Level computed on the calling thread; the rest runs on the work thread, where
        // mTransferManager is re-read in case stop ran meanwhile.
        final int btTransferState = convert2BtTransferState(biz);
        ThreadDispatcher.getWorkThread().post(new Runnable() {
            @Override
            public void run() {
                final LogManager transferManager = mTransferManager;
                if (null != transferManager) {
                    if (btTransferState != Integer.MIN_VALUE) {
                        // With provider and context both present, a disabled provider blocks
                        // setLevel unless the force flag is on; with either missing, the level is
                        // set without this check.
                        if (sBTServiceInfoProvider != null && mContext != null ) {
                            boolean useDriverRecorderService = sBTServiceInfoProvider.isEnabled(mContext);
                            if (useDriverRecorderService) {
                                LogHelper.forceLogBamai("useDriverRecorderService: true");
                            } else {
                                LogHelper.forceLogBamai("useDriverRecorderService: false");
                                if (!START_BLUETOOTH_TRANSFER_AT_USER_OFF) {
                                    LogHelper.forceLogBamai("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + START_BLUETOOTH_TRANSFER_AT_USER_OFF);
                                    return;
                                }
                            }
                        }
                        transferManager.setLevel(btTransferState);
                    }
                }
            }
        });
    }

    @Override
    public void onReceivedDataChanged(int dataTypeInt, Map<String, String> map) {
        LogHelper.forceLogBamai("[Bluetooth] onReceivedDataChanged:" + dataTypeInt + " " + map.toString());

        // Only data type 1, the type sendLoc emits, is parsed; other types are logged above and
        // ignored.
        if (dataTypeInt != 1) {
            return;
        }

        try {
            // A missing key gives a null string and a malformed value a number format error;
            // either throws out of parsing into the catch below, dropping the fix.
            final BluetoothLocation location = new BluetoothLocation();
            location.setLng(Float.valueOf(map.get(KEY_LNG)));
            location.setLat(Float.valueOf(map.get(KEY_LAT)));
            location.setAccuracy(Float.valueOf(map.get(KEY_ACCURACY)));
            location.setBearing(Float.valueOf(map.get(KEY_BEARING)));
            location.setSpeed(Float.valueOf(map.get(KEY_SPEED)));
            location.setAltitude(Float.valueOf(map.get(KEY_ALTITUDE)));
            location.setTimestampLoc(Long.valueOf(map.get(KEY_TIMESTAMP_LOC)));
            location.setTimestampMobile(Long.valueOf(map.get(KEY_TIMESTAMP_MOBILE)));
            location.setSource(Byte.valueOf(map.get(KEY_SOURCE)));
            location.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
            location.setLocalTime(System.currentTimeMillis());
            // Rejects latitude or longitude of zero or below, a source outside 0 to 4, and a
            // bearing outside 0 to 360 inclusive; bearing 360 passes, 360.5 fails.
            if (location.getLat() <= 0 || location.getLng() <= 0 || !location.isSourceCorrect() ||
                    location.getBearing() < 0 || location.getBearing() > 360)
            {
                LogHelper.forceLogBamai("[Bluetooth] onReceivedDataChanged: location error",true);
                return;
            }
            // The copy-on-write list lets this loop run while other threads register or unregister
            // listeners.
            ThreadDispatcher.getWorkThread().post(new Runnable() {
                @Override
                public void run() {
                    for(BluetoothLocationListener listener : mListeners) {
                        listener.onLocationChanged(location);
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.forceLogBamai("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(),true);
        }

    }



    /**
     * The data listener and log writer are attached before LogManager.start, and the biz listener
     * is registered last, once mTransferManager is set.
     */
    public void start(Context context) {
        mContext = context;

        mTransferManager = LogManager.getInstance();
        mTransferManager.addListener(BluetoothTransferManager.this);
        mTransferManager.setLogWriter(new LogWriter() {
            @Override
            public void forceLog(String msg) {
                LogHelper.forceLogBamai(msg);
            }

            @Override
            public void log(String msg) {
                LogHelper.logBamai(msg);
            }
        });
        mTransferManager.start();
        BizManager.getIntance().registerBizStateListener(BluetoothTransferManager.this);
    }

    /**
     * The throttle is checked when the task runs: with a last send at 10,000 ms, a fix processed
     * at 10,500 ms is dropped (500 is not above 830) and one at 10,900 ms is sent.
     */
    public void setLocation(final DIDILocation didiLocation) {
        ThreadDispatcher.getWorkThread().post(new Runnable() {
            @Override
            public void run() {
                if (SystemClock.elapsedRealtime() - mLastSetLocElapsedRealTime > SEND_LOC_MIN_TIME) {
                    sendLoc(didiLocation);
                }
            }
        });
    }

    /**
     * Dereferences mTransferManager directly, so it expects a prior start; nulling the field makes
     * queued sendLoc and level tasks return early.
     */
    public void stop() {
        BizManager.getIntance().unregisterBizStateListener(BluetoothTransferManager.this);
        mTransferManager.removeListener(BluetoothTransferManager.this);
        mTransferManager.stop();
        mTransferManager = null;
        mContext = null;
    }

    /**
     * Synchronized so the contains check and add happen together, keeping each listener at most
     * once.
     */
    public synchronized void requestListenerLocation(BluetoothLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListenerLocation(BluetoothLocationListener listener) {
        mListeners.remove(listener);
    }


    private static class InstanceHolder {
        /**
         * Built on first getInstance; with the flag off every caller shares the no-op wrapper.
         */
        public static final BluetoothTransferManager sInstance = START_BLUETOOTH_TRANSFER ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper();
    }

    public interface BluetoothLocationListener {
        void onLocationChanged(BluetoothLocation location);
    }

    /**
     * 开关关闭时，走空方法
     */
    private static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {
        /**
         * Since its start does nothing, this instance never registers with LogManager or
         * BizManager, so its inherited callbacks are never wired up.
         */
        @Override
        public synchronized void requestListenerLocation(BluetoothLocationListener listener) {}

        @Override
        public synchronized void removeListenerLocation(BluetoothLocationListener listener) {}

        @Override
        public void start(Context context) {}

        @Override
        public void stop() {}

        @Override
        public void setLocation(DIDILocation didiLocation) {}
    }

}
