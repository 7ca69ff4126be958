/*
 * Keeps four bounded, newest-first histories: the app's own network-location results, GPS fixes,
 * system network-location fixes and cell identities. Each history is capped by a count from
 * ApolloProxy's cache parameters, and a cap of 0 or less turns off its update method. The
 * getReqNlp* methods hand out copies that carry each entry's age in seconds. When save_to_local is
 * set, init loads the histories from a KvStore and a listener saves them each time the app enters
 * the background; when it is not set, init clears the stored keys instead. The lists are guarded
 * by synchronizing on the single shared instance.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import lib.kv.store.api.KvStore;
import lib.kv.store.factory.KvStoreFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocCacheManager {

    public static final String PREFS_PRE_DDNLP_LIST = "locPreDDNLPList";
    public static final String PREFS_PRE_GPS_LIST = "locPreGpsList";
    public static final String PREFS_PRE_SYS_NLP_LIST = "locPreSysNlpList";
    public static final String PREFS_PRE_CELL_LIST = "locPreCellList";

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static LocCacheManager sInstance;

    public static final String TAG = "LocCacheManager: ";

    /**
     * In each list, index 0 holds the newest entry, and entries are trimmed from the end once a
     * cap is reached.
     */
    public final List<pre_didi_nlp_t> mPreDDNLPList = new LinkedList<>();
    public final List<pre_gps_t> mPreGpsList = new LinkedList<>();
    public final List<sys_nlp_t> mPreSysNlpList = new LinkedList<>();
    /**
     * Holds raw Cgi objects; they are converted to pre_cells_t only when read.
     */
    public final List<Cgi> mPreCellList = new ArrayList<>();

    /**
     * Set by the first init call, so any later call returns at once.
     */
    public volatile boolean mInited;

    /**
     * Compared with incoming states so that the listener reacts only to real transitions.
     */
    public volatile AppStateMonitor.AppState mAppState;

    @NonNull
    public final ApolloProxy.LocsdkCacheLocParams mCacheLocParams;

    /**
     * Captured by init; the load, save and delete methods read it, so they are only reached after
     * init.
     */
    public Context mContext;

    /**
     * When true, dolog also writes to the Android log, in addition to LogHelper.
     */
    public static boolean isDebugReqDDNLP = false;

    /**
     * Builds fresh pre_cells_t objects, and dt is computed as current seconds minus detectedTs, so
     * detectedTs is taken as seconds. Example: now 1,000,050,000 ms → 1,000,050 s; with detectedTs
     * 1,000,020 this gives dt 30. A non-numeric mcc or mnc_sid makes Long.parseLong throw to the
     * caller.
     */
    public synchronized List<pre_cells_t> getReqNlpPreCellList() {
        List<pre_cells_t> oSCgiList = new LinkedList<>();
        for (Cgi os_cgi: mPreCellList){
            pre_cells_t cell = new pre_cells_t();

            long dt = (System.currentTimeMillis() / 1000 - os_cgi.detectedTs);

            cell.mcc = Long.parseLong(os_cgi.mcc);
            cell.mnc_sid = Long.parseLong(os_cgi.mnc_sid);
            cell.lac_nid = os_cgi.lac_nid;
            cell.cellid_bsid = os_cgi.cid_bid;
            cell.type = os_cgi.type;
            cell.dt = dt;
            cell.rssi = os_cgi.sig;
            cell.earfcn = os_cgi.earfcn;
            cell.rsrp = os_cgi.rsrp;
            cell.rsrq = os_cgi.rsrq;
            cell.pci = os_cgi.pci;
            cell.timeDiff = os_cgi.timeDiff;
            cell.rssnr = os_cgi.rssnr;
            cell.csiRsrp = os_cgi.csiRsrp;
            cell.csiRsrq = os_cgi.csiRsrq;
            cell.csiSinr = os_cgi.csiSinr;
            cell.cid5g = os_cgi.cid_bid_5g;

            oSCgiList.add(cell);
        }

        return oSCgiList;
    }

    public static void dolog(String s) {
        LogHelper.forceLogBamai(TAG + s);
        if (isDebugReqDDNLP) {
            Log.i("lcy" + TAG, s);
        }
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static LocCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (LocCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new LocCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * App state and cache parameters are read once here; later changes to the parameters are not
     * picked up.
     */
    public LocCacheManager() {
        mAppState = AppStateMonitor.getInstance().getAppState();
        mCacheLocParams = ApolloProxy.getLocsdkCacheLocParams();
        dolog("init p:" + mCacheLocParams);
    }

    private boolean isInBackground() {
        return mAppState == AppStateMonitor.AppState.BACKGROUND;
    }

    private boolean isInForeground() {
        return mAppState == AppStateMonitor.AppState.FOREGROUND;
    }

    /**
     * Overwrites each key with an empty string rather than removing it.
     */
    private synchronized void deleteAllLocalData() {
        dolog("deleteAllLocalData, t::" + Thread.currentThread());
        try {
            final KvStore prefs = KvStoreFactory.getStore(mContext);
            prefs.putString(PREFS_PRE_DDNLP_LIST, "");
            prefs.putString(PREFS_PRE_GPS_LIST, "");
            prefs.putString(PREFS_PRE_SYS_NLP_LIST, "");
            prefs.putString(PREFS_PRE_CELL_LIST, "");

            dolog("deleteAllLocalData, ok");
        } catch (Exception e) {
            e.printStackTrace();
            dolog("deleteAllLocalData, e:" + e.getMessage());
        }
    }

    /**
     * Appends the stored lists after whatever is already in memory, so live entries added since
     * startup stay ahead as the newest. Each list is then trimmed from the end to its cap.
     * Example: cap 3, memory [A], stored [B,C,D] → [A,B,C,D] → [A,B,C]. Any exception wipes all
     * four stored keys.
     */
    private synchronized void loadDataFromLocal() {
        dolog("loadDataFromLocal, t::" + Thread.currentThread());
        try {
            final KvStore prefs = KvStoreFactory.getStore(mContext);


            final List<pre_didi_nlp_t> cachePreDDNLPList = prefs.getList(PREFS_PRE_DDNLP_LIST, pre_didi_nlp_t.class);
            if (cachePreDDNLPList != null) {
                dolog("loadDataFromLocal, cachePreDDNLPList:" + cachePreDDNLPList.size());
                mPreDDNLPList.addAll(cachePreDDNLPList);
                while (mPreDDNLPList.size() > mCacheLocParams.req_nlp_pre_nlp_count) {
                    mPreDDNLPList.remove(mPreDDNLPList.size() - 1);
                }
            } else {
                dolog("loadDataFromLocal, cachePreDDNLPList is null");
            }

            final List<pre_gps_t> cachePreGpsList = prefs.getList(PREFS_PRE_GPS_LIST, pre_gps_t.class);
            if (cachePreGpsList != null) {
                dolog("loadDataFromLocal, cachePreGpsList:" + cachePreGpsList.size());
                mPreGpsList.addAll(cachePreGpsList);

                while (mPreGpsList.size() > mCacheLocParams.req_nlp_pre_gps_count) {
                    mPreGpsList.remove(mPreGpsList.size() - 1);
                }
            } else {
                dolog("loadDataFromLocal, cachePreGpsList is null");
            }

            final List<sys_nlp_t> cachePreSysNlpList = prefs.getList(PREFS_PRE_SYS_NLP_LIST, sys_nlp_t.class);
            if (cachePreSysNlpList != null) {
                dolog("loadDataFromLocal, cachePreSysNlpList:" + cachePreSysNlpList.size());
                mPreSysNlpList.addAll(cachePreSysNlpList);

                while (mPreSysNlpList.size() > mCacheLocParams.req_nlp_pre_sys_nlp_count) {
                    mPreSysNlpList.remove(mPreSysNlpList.size() - 1);
                }
            } else {
                dolog("loadDataFromLocal, cachePreSysNlpList is null");
            }

            final List<Cgi> cachePreCellList = prefs.getList(PREFS_PRE_CELL_LIST, Cgi.class);
            if (cachePreCellList != null) {
                dolog("loadDataFromLocal, cachePreCellList:" + cachePreCellList.size());
                mPreCellList.addAll(cachePreCellList);

                while (mPreCellList.size() > mCacheLocParams.req_nlp_cell_precells_count) {
                    mPreCellList.remove(mPreCellList.size() - 1);
                }
            } else {
                dolog("loadDataFromLocal, cachePreCellList is null");
            }


        } catch (Exception e) {
            e.printStackTrace();
            dolog("loadDataFromLocal, e:" + e.getMessage());
            deleteAllLocalData();
        }
    }

    /**
     * Only calls made on the main looper go off-thread: to the worker thread if it is alive,
     * otherwise to a new thread. Calls from any other thread run inline and block on the instance
     * lock.
     */
    private void postToNoneUIThread(@NonNull final Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ThreadDispatcher.getWorkThread().isAlive()) {
                ThreadDispatcher.getWorkThread().post(r);
            } else {
                new Thread(r).start();
            }
            return;
        }
        r.run();
    }

    /**
     * Writes all four lists together; a failure is only logged, and the in-memory lists are left
     * unchanged.
     */
    private synchronized void saveDataToLocal() {
        dolog("saveDataToLocal, t::" + Thread.currentThread());
        try {
            final KvStore prefs = KvStoreFactory.getStore(mContext);
            prefs.putList(PREFS_PRE_DDNLP_LIST, mPreDDNLPList);
            prefs.putList(PREFS_PRE_GPS_LIST, mPreGpsList);
            prefs.putList(PREFS_PRE_SYS_NLP_LIST, mPreSysNlpList);
            prefs.putList(PREFS_PRE_CELL_LIST, mPreCellList);

            dolog("saveDataToLocal, ok, mPreDDNLPList:" + mPreDDNLPList.size()
                    + ", mPreGpsList:" + mPreGpsList.size()
                    + ", mPreSysNlpList:" + mPreSysNlpList.size()
                    + ", mPreCellList:" + mPreCellList.size()
                    + "");
        } catch (Exception e) {
            e.printStackTrace();
            dolog("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }

    private synchronized void saveToPreCellList(@NonNull Cgi cgi) {
        // Duplicates are checked only against the newest entry, so a cell that matches an older
        // entry is still added again.
        if (mPreCellList.size() > 0 && mPreCellList.get(0).isSame(cgi)) {
            return;
        }
        // Drops the oldest entry before inserting so the size never passes the cap. Example: cap
        // 2, [X,Y] plus Z → [Z,X].
        if (mPreCellList.size() >= mCacheLocParams.req_nlp_cell_precells_count) {
            mPreCellList.remove(mPreCellList.size() - 1);
        }
        mPreCellList.add(0, cgi);
    }

    private synchronized void saveToPreDDNLPList(@NonNull final pre_didi_nlp_t pre_didi_nlp) {
        if (mPreDDNLPList.size() >= mCacheLocParams.req_nlp_pre_nlp_count) {
            mPreDDNLPList.remove(mPreDDNLPList.size() - 1);
        }
        mPreDDNLPList.add(0, pre_didi_nlp);
    }

    private synchronized void saveToPreGpsList(@NonNull final DIDILocation location) {
        if (mPreGpsList.size() >= mCacheLocParams.req_nlp_pre_gps_count) {
            mPreGpsList.remove(mPreGpsList.size() - 1);
        }
        pre_gps_t pre_gps = new pre_gps_t();
        // The stored timestamp is the wall clock at save time, not the location's own time, and dt
        // is later measured from it.
        pre_gps.ts = System.currentTimeMillis();
        pre_gps.lon = location.getLongitude();
        pre_gps.lat = location.getLatitude();
        pre_gps.acy = location.getAccuracy();
        pre_gps.dir = location.getBearing();
        pre_gps.spd = location.getSpeed();
        mPreGpsList.add(0, pre_gps);
    }

    private synchronized void saveToPreSysNlpList(@NonNull final Location location) {
        if (mPreSysNlpList.size() >= mCacheLocParams.req_nlp_pre_sys_nlp_count) {
            mPreSysNlpList.remove(mPreSysNlpList.size() - 1);
        }
        sys_nlp_t sysNlpLocation = new sys_nlp_t();
        sysNlpLocation.lon = location.getLongitude();
        sysNlpLocation.lat = location.getLatitude();
        sysNlpLocation.spd = location.getSpeed();
        sysNlpLocation.dir = location.getBearing();
        sysNlpLocation.ts = System.currentTimeMillis();
        sysNlpLocation.acy = location.getAccuracy();

        mPreSysNlpList.add(0, sysNlpLocation);
    }

    /**
     * Returns copies, so callers cannot change the cache. dt is computed in whole seconds by
     * integer division; for example, a ts 12,500 ms ago gives dt 12.
     */
    public synchronized List<pre_didi_nlp_t> getReqNlpPreDDNLPList() {
        List<pre_didi_nlp_t> tmpDDNLPList = new LinkedList<>();
        for (final pre_didi_nlp_t p : mPreDDNLPList) {
            pre_didi_nlp_t pre_didi_nlp_t = new pre_didi_nlp_t(p.lon, p.lat, p.acy, p.conf,
                    p.elapse_time, p.type, p.re_type, p.ts);
            pre_didi_nlp_t.dt = (System.currentTimeMillis() - p.ts) / 1000;
            tmpDDNLPList.add(pre_didi_nlp_t);
        }
        return tmpDDNLPList;
    }

    public synchronized List<pre_gps_t> getReqNlpPreGpsList() {
        List<pre_gps_t> tmpPreGpsList = new LinkedList<>();
        for (final pre_gps_t p : mPreGpsList) {
            // The copy carries only dt, not the original ts.
            pre_gps_t preGps = new pre_gps_t();
            preGps.dt = (System.currentTimeMillis() - p.ts) / 1000;
            preGps.lon = p.lon;
            preGps.lat = p.lat;
            preGps.acy = p.acy;
            preGps.dir = p.dir;
            preGps.spd = p.spd;
            tmpPreGpsList.add(preGps);
        }
        return tmpPreGpsList;
    }

    public synchronized List<sys_nlp_t> getReqNlpPreSysNlpList() {
        List<sys_nlp_t> tmpPreSysNlpList = new LinkedList<>();
        for (final sys_nlp_t p : mPreSysNlpList) {
            sys_nlp_t location = new sys_nlp_t();
            long dt = (System.currentTimeMillis() - p.ts) / 1000;
            location.lon = p.lon;
            location.lat = p.lat;
            location.spd = p.spd;
            location.dir = p.dir;
            // Unlike the GPS copies, these keep ts as well as dt.
            location.ts = p.ts;
            location.acy = p.acy;
            location.dt = dt;
            tmpPreSysNlpList.add(location);
        }
        return tmpPreSysNlpList;
    }

    public void init(@NonNull final Context context) {
        if (mInited) {
            return;
        }
        mInited = true;
        mContext = context.getApplicationContext();

        // Persistence is either on, with load and save, or off, in which case any earlier stored
        // data is cleared.
        if (mCacheLocParams.save_to_local) {
            postToNoneUIThread(new Runnable() {
                @Override
                public void run() {
                    loadDataFromLocal();
                }
            });

            AppStateMonitor.getInstance().addListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppStateMonitor.AppState appState) {
                    // Only a change into BACKGROUND triggers a save; a return to the foreground
                    // just records the new state.
                    if (mAppState != appState) {
                        mAppState = appState;
                        if (isInBackground()) {
                            postToNoneUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveDataToLocal();
                                }
                            });
                        }
                    }
                }
            });

        } else {
            postToNoneUIThread(new Runnable() {
                @Override
                public void run() {
                    deleteAllLocalData();
                }
            });
        }
    }

    public void updateCurrentLocation(@NonNull final DIDILocation location) {
        if (mCacheLocParams.req_nlp_pre_gps_count <= 0) {
            return;
        }

        // Only locations that Utils.isGpsLocation accepts enter the GPS history.
        if (Utils.isGpsLocation(location)) {
            saveToPreGpsList(location);
        }
    }

    public void updateOSNLPLocation(@NonNull final Location location) {
        if (mCacheLocParams.req_nlp_pre_sys_nlp_count <= 0) {
            return;
        }

        saveToPreSysNlpList(location);
    }

    public void updateOSCgi(@NonNull final Cgi cgi) {
        if (mCacheLocParams.req_nlp_cell_precells_count <= 0) {
            return;
        }

        saveToPreCellList(cgi);
    }

    public void updateDDNLPLocation(@NonNull final LocationServiceResponse response,
                                    final long elapseTime) {
        if (mCacheLocParams.req_nlp_pre_nlp_count <= 0) {
            return;
        }
        // Needs ret_code 0 and at least one location; otherwise nothing is stored.
        if (response != null && response.ret_code == 0
                && response.locations != null
                && response.locations.size() > 0) {

            location_info_t location_info = response.locations.get(0);

            // Picks the entry with the highest confidence; because the test is strict, a tie keeps
            // the earlier one. Example: confidences 0.6, 0.9, 0.9 select the second entry.
            for (location_info_t p : response.locations) {
                if (p.confidence > location_info.confidence) {
                    location_info = p;
                }
            }
            // Stores the GCJ coordinates, with accuracy truncated to an int and ts set to the wall
            // clock now.
            pre_didi_nlp_t pre_didi_nlp_t = new pre_didi_nlp_t(location_info.lon_gcj,
                    location_info.lat_gcj,
                    (int) location_info.accuracy,
                    location_info.confidence,
                    elapseTime,
                    response.getCoordinateType(),
                    location_info.re_type,
                    System.currentTimeMillis());


            saveToPreDDNLPList(pre_didi_nlp_t);
        }
    }
}
