/*
 * Answers location requests from GPS/FLP fixes when it can, and otherwise from network location.
 * start() builds the GPS/FLP unifier and both network-location managers, starts the sensor monitor
 * and optional Wi-Fi AP tracing, and stop() tears them down in the same order. retrieveLocation()
 * hands out a valid GPS/FLP fix directly; otherwise it starts an asynchronous DIDI network locate
 * that falls back to the raw OS network fix on failure. mNotifiedGPSOrFLPLocation is the shared
 * gate: network callbacks deliver only while it is null. setDirectLocationListener should run
 * before start(), since initGPSFLP registers whatever listener is held at that moment.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

import app.fingerprint.upload.trace.FingerprintStorage;
import app.fingerprint.upload.LogSink;

import java.util.Locale;

public class DIDILocationStrategy implements ILocationStrategy {
    public Context mContext;
    public LocationUpdateInternalListener mDirectLocationListener;
    public GPSFLPUnifier mGPSFLPUnifier;
    /**
     * Written on the work thread in updateLocListenInterval; volatile makes the new value visible
     * to readers on other threads.
     */
    public volatile long mLocListenInterval = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
    /**
     * Last GPS/FLP location handed to a caller. It is set by retrieveLocation and by the direct
     * listener wrapper, and cleared when no valid fix exists or on destroy. While it is non-null,
     * DIDI network results are dropped.
     */
    public DIDILocation mNotifiedGPSOrFLPLocation;
    /**
     * Captured at construction and refreshed in start() and appyCurrentConfig.
     */
    public Config.LocateMode mCurrentLocateMode;
    /**
     * Set from the Apollo switch in startTrace. stopTrace does nothing while it is false, and
     * appyCurrentConfig restarts tracing only when it is true.
     */
    public boolean mIsTraceAp;
    public DIDINLPManager mDidiNlpManager;
    public OSNLPManager mOSNlpManager;

    public DIDILocationStrategy(Context context) {
        mCurrentLocateMode = Config.getFinalLocateMode();
        mIsTraceAp = false;
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's possibly shorter-lived context.
        mContext = context.getApplicationContext();
    }

    private void initGPSFLP() {
        mGPSFLPUnifier = GPSFLPUnifier.getInstance();
        mGPSFLPUnifier.init(mContext);
        // Registers the wrapper built in setDirectLocationListener, so every direct GPS/FLP update
        // passes through DirectLocationListenerWrapper.
        mGPSFLPUnifier.requestListenLoc(mDirectLocationListener);
    }

    private void initDIDINlpManager() {
        mDidiNlpManager = new DIDINLPManager(mContext);
        mDidiNlpManager.start();
    }

    private void initOSNlpManager() {
        mOSNlpManager = OSNLPManager.getInstance();
        mOSNlpManager.init(mContext);
        mOSNlpManager.start();
    }

    private void destroyGPSFLP() {
        if (mGPSFLPUnifier != null) {
            mGPSFLPUnifier.removeListenLoc(mDirectLocationListener);
            mGPSFLPUnifier = null;
        }
        // Cleared even when the unifier was already null, so a stale fix cannot block network
        // callbacks after a restart.
        mNotifiedGPSOrFLPLocation = null;
    }

    private void destroyDIDINlpManager() {
        if (mDidiNlpManager != null) {
            mDidiNlpManager.stop();
            mDidiNlpManager = null;
        }
    }

    private void destroyOSNlpManager() {
        if (mOSNlpManager != null) {
            mOSNlpManager.stop();
            mOSNlpManager = null;
        }
    }

    @Override
    public void updateLocListenInterval(final long interval) {
        // Posted to the work thread instead of applied on the caller's thread. The field write,
        // GPS monitor refresh and NLP interval change then run together, in that order, on that
        // thread.
        ThreadDispatcher.getWorkThread().run(new Runnable() {
            @Override
            public void run() {
                mLocListenInterval = interval;
                // 重置gps监听间隔
                GpsManager.getInstance().tryUpdateGpsMonitorInterval();
                // The DIDI manager is null before start() or after stop(); then only the field and
                // the GPS monitor are updated.
                if (mDidiNlpManager != null) {
                    mDidiNlpManager.setInterval(interval);
                }
            }
        });
    }

    /**
     * 获取位置，结果通过回调返回
     */
    @Override
    public void retrieveLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        // With permission or the location switch off, error 101 is reported at once and no
        // provider is queried.
        if (Utils.isLocPermissionOrLocSwitchOff(mContext)) {
            ErrInfo errInfo = new ErrInfo();
            produceErr(mContext, 101, errInfo);
            callback.onLocationError((errInfo.getErrNo()), errInfo);
            return;
        }

        // getValidGPSFLPLocation yields null when there is no usable fix, which makes lastLocation
        // null and sends control to the network branch.
        GPSFLPLocationWrapper gpsFlpLocationWrapper = mGPSFLPUnifier.getValidGPSFLPLocation();
        DIDILocation lastLocation = gpsFlpLocationWrapper == null ? null : gpsFlpLocationWrapper.getLocationGCJ02();

        DIDILocation notifyLocation = null;

        if (lastLocation != null) {
            notifyLocation = DIDILocation.cloneFrom(lastLocation);
            callback.onLocationChanged(notifyLocation);
            // The delivered location is remembered as notified, which silences pending network
            // callbacks. It also becomes the DIDI manager's reference location for filtering.
            mNotifiedGPSOrFLPLocation = notifyLocation;
            mDidiNlpManager.setLastLoc4Filter(notifyLocation);
        } else {
            // Clearing the gate lets the network callbacks below deliver; GPS is also asked to
            // reboot so a later call may get a fix.
            mNotifiedGPSOrFLPLocation = null;
            mGPSFLPUnifier.tryRebootGPS();
            didiNetworkLocate(callback);
        }
    }

    /**
     * Feeds the current OS network fix into the DIDI manager, then starts an asynchronous DIDI
     * locate. Each callback re-checks mNotifiedGPSOrFLPLocation when it fires, because a GPS/FLP
     * update through the direct listener may have arrived in the meantime and should win.
     */
    private void didiNetworkLocate(final LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback locationCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onDIDINLPLocationFail(ErrInfo info) {
                if (mNotifiedGPSOrFLPLocation == null) {
                    if (mOSNlpManager != null) {
                        OSLocationWrapper nlpWrapper = mOSNlpManager.getOriginNLPLocation();
                        if (nlpWrapper != null) {
                            // Fallback chain on DIDI failure: if the OS manager exists and holds a
                            // fix, that raw fix is delivered, tracked and set as the filter
                            // reference. Otherwise the DIDI error info is passed on unchanged.
                            DIDILocation location = DIDILocation.loadFromSystemLoc(
                                    // 由于这里是didiNLp算法错误，所以回调原始nlp位置
                                    nlpWrapper,
                                    ETraceSource.nlp,
                                    1);
                            callback.onLocationChanged(location);
                            Omega.trackEvent("nlp_backup_outer_loop");
                            LogHelper.logBamai("[network locate]: use nlp as backup");

                            mDidiNlpManager.setLastLoc4Filter(location);
                        } else {
                            callback.onLocationError(info.getErrNo(), info);
                        }
                    } else {
                        callback.onLocationError(info.getErrNo(), info);
                    }
                }
            }

            @Override
            public void onDIDINLPLocationSucc(DIDILocation location) {

                if (mNotifiedGPSOrFLPLocation == null) {
                    callback.onLocationChanged(location);
                }
            }
        };

        // 从OsNLP管理器获取实时位置
        DIDILocation currentOsNlpLocation = DIDILocation
                .loadFromSystemLoc(
                        mOSNlpManager.getOriginNLPLocation(),
                        ETraceSource.nlp,
                        1);
        // The DIDI manager receives the OS fix before the request so its asynchronous locate can
        // use it.
        mDidiNlpManager.updateNlpLocation(currentOsNlpLocation);

        mDidiNlpManager.didiNetworkLocateAsyn(locationCallback);
    }

    /**
     * Sets the error number, plus a message for codes 101, 301, 103 and 1000; any other code
     * leaves the message untouched. For example, 301 yields the network-connection message.
     */
    private void produceErr(Context context, int errno, ErrInfo errInfo) {
        errInfo.setErrNo(errno);
        switch (errno) {
            case 101:
                errInfo.setErrMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 301:
                errInfo.setErrMessage("网络连接错误，请检查网络。");
                break;
            case 103:
                errInfo.setErrMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 1000:
                errInfo.setErrMessage("其他原因引起的定位失败。");
                break;
        }
    }

    /**
     * Precedence is permission or GPS off (101), then a request with no Wi-Fi, cell id 0 and no
     * neighbour cells (103), then no network (301). Otherwise 1000 is set only when errNo is still
     * 0, so an existing code is kept. Example: permission granted, GPS on, one Wi-Fi, network up,
     * errNo 0 gives 1000.
     */
    private void produceErr(ErrInfo info, LocationServiceRequest request, Context context) {
        if (!(Utils.isLocationPermissionGranted(context) && SensorMonitor.getInstance(context).isGpsEnabled())) {
            produceErr(context, 101, info);
        } else {
            if (request != null
                    && request.wifis.size() == 0
                    && request.cell.cellid_bsid == 0 && request.cell.neighcells.size() == 0) {
                produceErr(context, 103, info);
            } else if (!NetUtils.isNetWorkConnected(context)) {
                produceErr(context, 301, info);
            } else if (info.getErrNo() == 0) {
                produceErr(context, 1000, info);
            }
        }
    }

    /**
     * The GPS/FLP location takes priority; the NLP location is checked only when the GPS/FLP
     * location is null, and both null gives false. The ENGLISH locale keeps the logged decimal
     * separator a dot.
     */
    private boolean judgeOutOfMainLand(Location gpsflpLocation, Location nlpLocation) {
        boolean isOutOfMainlandNLP = false;
        if (gpsflpLocation != null) {
            isOutOfMainlandNLP = EvilTransform.isOutOfMainLand(gpsflpLocation.getLongitude(), gpsflpLocation.getLatitude());
            if (isOutOfMainlandNLP) {
                LogHelper.logBamai(String.format(Locale.ENGLISH, "boundary flp: %.6f, %.6f, %d", gpsflpLocation.getLongitude(), gpsflpLocation.getLatitude(), gpsflpLocation.getTime()));
            }
        } else if (nlpLocation != null) {
            isOutOfMainlandNLP = EvilTransform.isOutOfMainLand(nlpLocation.getLongitude(), nlpLocation.getLatitude());
            if (isOutOfMainlandNLP) {
                LogHelper.logBamai(String.format(Locale.ENGLISH, "boundary nlp: %.6f, %.6f, %d", nlpLocation.getLongitude(), nlpLocation.getLatitude(), nlpLocation.getTime()));
            }
        }
        return isOutOfMainlandNLP;
    }

    @Override
    public void start() {
        // Re-read on each start so a mode changed while stopped is picked up.
        mCurrentLocateMode = Config.getFinalLocateMode();
        initGPSFLP();
        initDIDINlpManager();
        initOSNlpManager();
        SensorMonitor.getInstance(mContext).start();
        startTrace();
        LogHelper.logBamai("loc type didi, nlp is google: " + Utils.isGoogleNlp(mContext));
    }

    @Override
    public void stop() {
        destroyGPSFLP();
        destroyDIDINlpManager();
        destroyOSNlpManager();
        SensorMonitor.getInstance(mContext).stop();
        stopTrace();
    }

    /**
     * Reconciles AP tracing with the current trace permission: running without permission stops,
     * and stopped with the switch on and permission granted restarts. It then pushes the FLP flag,
     * GPS extend-info monitoring, and the locate mode with the interval to the unifier.
     */
    @Override
    public void appyCurrentConfig(long locateinterval) {

        FingerprintStorage fingerprintStorage = FingerprintStorage.getInstance(mContext);

        if (fingerprintStorage.isRunning() && !Utils.isPermissionAllowAPTrace(mContext)) {
            stopTrace();
        } else if (!fingerprintStorage.isRunning() && mIsTraceAp && Utils.isPermissionAllowAPTrace(mContext)) {
            startTrace();
        }

        mGPSFLPUnifier.applyUseFlp(Config.getUseFlp());
        GpsManager.getInstance().judgeAndUpdateGpsExtendInfoMonitor();
        mGPSFLPUnifier.applyLocateMode(Config.getFinalLocateMode(), locateinterval);


        // The stored mode is updated only after the unifier has received the new mode.
        if (mCurrentLocateMode != Config.getFinalLocateMode()) {
            mCurrentLocateMode = Config.getFinalLocateMode();
        }
    }

    @Override
    public void updateListenersInfo(StringBuilder logSb) {
    }

    @Override
    public void setDirectLocationListener(LocationUpdateInternalListener listener) {
        // Wrapped so each GPS/FLP update gets satellite-count and signal-level extras and is
        // recorded as notified before it is forwarded.
        mDirectLocationListener = new DirectLocationListenerWrapper(listener);
    }

    /**
     * Re-reads the Apollo switch on every start. When it is on, the storage gets a log sink, mode
     * 2 and auto-upload off before start() is called.
     */
    private void startTrace() {
        mIsTraceAp = ApolloProxy.getInstance().isTraceAp();

        LogHelper.forceLogBamai("[apollo] locsdk_allow_trace_ap : " + mIsTraceAp);

        if (!mIsTraceAp) {
            return;
        }
        if (mContext != null) {
            LogHelper.forceLogBamai("[WIFI AP]startTrace");
            FingerprintStorage fingerprintStorage = FingerprintStorage.getInstance(mContext);
            fingerprintStorage.setLogSink(new LogSink() {
                @Override
                public void log(String msg) {
                    LogHelper.logBamai(msg);
                }
            });
            fingerprintStorage.setMode(2);
            fingerprintStorage.setAutoUpload(false);
            fingerprintStorage.start();
        }
    }

    private void stopTrace() {

        // Uses the flag from the last startTrace; if tracing was off then, the storage is left
        // alone.
        if (!mIsTraceAp) {
            return;
        }

        LogHelper.forceLogBamai("[WIFI AP]stopTrace");

        if (mContext != null) {
            FingerprintStorage fingerprintStorage = FingerprintStorage.getInstance(mContext);
            fingerprintStorage.stop();
        }
    }

    private class DirectLocationListenerWrapper implements LocationUpdateInternalListener {
        public LocationUpdateInternalListener locationUpdateInternalListener;

        public DirectLocationListenerWrapper(LocationUpdateInternalListener locationUpdateInternalListener) {
            this.locationUpdateInternalListener = locationUpdateInternalListener;
        }

        @Override
        public void onLocationUpdate(DIDILocation location, long sywTime) {
            // With no inner listener, the update is dropped entirely and mNotifiedGPSOrFLPLocation
            // is not set.
            if (locationUpdateInternalListener == null) { return; }
            location.getExtra().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM",
                    GpsManager.getInstance().getFixLocSatelliteNum());

            location.getExtra().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL",
                    GpsManager.getInstance().getGpsSignalLevel());

            // Set before forwarding, so any DIDI network callback still pending will no longer
            // deliver.
            mNotifiedGPSOrFLPLocation = location;
            locationUpdateInternalListener.onLocationUpdate(location, sywTime);
        }

        @Override
        public void onLocationErr(ErrInfo info, long sywTime) {
            if (locationUpdateInternalListener == null) { return; }
            locationUpdateInternalListener.onLocationErr(info, sywTime);
        }
    }
}
