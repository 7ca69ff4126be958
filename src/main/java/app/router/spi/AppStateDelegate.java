/*
 * Implements AppSessionProvider by forwarding each call to the session taken from the first
 * AppSessionSource, and answers with neutral defaults when none was found. getInstance returns the
 * object held by the AppStateHolder singleton. That holder's create calls the constructor, which
 * loads the delegate once.
 */
package app.router.spi;

import android.content.Context;

import app.lifecycle.LazySingleton;
import app.util5.ServiceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppStateDelegate implements AppSessionProvider {

    /**
     * Public and replaceable; getInstance reads whichever holder is set at call time.
     */
    public static LazySingleton<AppStateDelegate> holder = new AppStateHolder();

    public static AppStateDelegate getInstance() {
        return holder.get();
    }

    /**
     * Null when no AppSessionSource was found. The getters then answer 0, "" or false, isOnline
     * answers true, and refresh does nothing.
     */
    public AppSessionProvider delegate;

    public AtomicBoolean initialized;

    public AppStateDelegate() {
        loadDelegate();
    }

    /**
     * Can be called again to pick up a source registered later. If none is found, the previous
     * delegate stays.
     */
    public void loadDelegate() {
        AppSessionSource appSessionSource = ServiceUtils.loadFirst(AppSessionSource.class);
        if (appSessionSource != null) {
            delegate = appSessionSource.getSession();
        }
    }

    @Override
    public double getLatitude() {
        return delegate == null ? 0d : delegate.getLatitude();
    }

    @Override
    public double getLongitude() {
        return delegate == null ? 0d : delegate.getLongitude();
    }

    @Override
    public int getCityType() {
        return delegate == null ? 0 : delegate.getCityType();
    }

    @Override
    public String getCityName() {
        return delegate == null ? "" : delegate.getCityName();
    }

    @Override
    public boolean isOnline() {
        return delegate == null ? true : delegate.isOnline();
    }

    @Override
    public String getCityCode() {
        return delegate == null ? "" : delegate.getCityCode();
    }

    @Override
    public String getSessionId() {
        return delegate == null ? "" : delegate.getSessionId();
    }

    @Override
    public void refresh() {
        if (delegate != null) delegate.refresh();
    }

    @Override
    public String getPlatform() {
        return delegate == null ? "" : delegate.getPlatform();
    }

    @Override
    public String getAppVersion() {
        return delegate == null ? "" : delegate.getAppVersion();
    }

    @Override
    public String getChannel() {
        return delegate == null ? "" : delegate.getChannel();
    }

    @Override
    public boolean isDebug() {
        return delegate == null ? false : delegate.isDebug();
    }

    @Override
    public long getTimestamp() {
        return delegate == null ? 0 : delegate.getTimestamp();
    }

    @Override
    public Context getAppContext() {
        // The only getter that returns null when no session is present.
        return delegate == null ? null : delegate.getAppContext();
    }

    @Override
    public long getCityId() {
        return delegate == null ? 0 : delegate.getCityId();
    }

    @Override
    public String getTicket() {
        return delegate == null ? "" : delegate.getTicket();
    }

    @Override
    public String getToken() {
        return delegate == null ? "" : delegate.getToken();
    }

    @Override
    public String getUid() {
        return delegate == null ? "" : delegate.getUid();
    }
}
