/*
 * Singleton facade that forwards every cell call (CGI list, update check, device id, refresh,
 * reset, destroy) to a delegate of the same interface held in mImpl. The delegate is assigned only
 * in init, so init must run before any other method. A call made earlier dereferences a null
 * delegate.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * sdk入口
 */
public class CellManager implements ICellManager {

    /**
     * Receives every forwarded call. It is null until init runs and is public, so outside code can
     * also replace it.
     */
    public ICellManager mImpl;

    private CellManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, lazily, on the first getInstance call, without
     * explicit locking.
     */
    private static class SingletonHolder {
        public static final CellManager INSTANCE = new CellManager();
    }

    public static CellManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean cgiNeedUpdate(boolean z) {
        return getDefaultImpl().cgiNeedUpdate(z);
    }

    @Override
    public void destroy() {
        getDefaultImpl().destroy();
    }

    @Override
    public List<Cgi> getDetectedCgiList() {
        return getDefaultImpl().getDetectedCgiList();
    }

    @Override
    public String getDeviceId() {
        return getDefaultImpl().getDeviceId();
    }

    private synchronized ICellManager getDefaultImpl() {
        return mImpl;
    }

    private synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.forceLogBamai("initDefaultImpl CellManager V3");
        // The context parameter is not used here; the delegate is taken from the v3 singleton.
        mImpl = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.getInstance();
    }

    @Override
    public void init(Context context) {
        // The delegate must be assigned before it is asked to init with the context.
        initDefaultImpl(context);
        getDefaultImpl().init(context);
    }

    @Override
    public void refineCellT() {
        getDefaultImpl().refineCellT();
    }

    @Override
    public void refresh() {
        getDefaultImpl().refresh();
    }

    @Override
    public void requestCgiLocationUpdate() {
        getDefaultImpl().requestCgiLocationUpdate();
    }

    @Override
    public void reset() {
        getDefaultImpl().reset();
    }
}
