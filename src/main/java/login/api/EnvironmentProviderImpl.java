/*
 * Answers the CityInfoProvider queries for location, role, device id, map type, region and app id
 * by reading process-wide sources: the phone and verify listeners held in the app-level
 * LoginListenerRegistry, the LoginStore and CountryManager singletons, and the LoginParams passed
 * in. Listener-backed values fall back to 0 or null when no listener is registered, and the device
 * id falls back to DeviceInfo. Nothing is cached, so each call reflects whichever listener is
 * registered at that moment.
 */
package login.api;

import android.content.Context;

import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.listener.LoginListeners;

import app.device.DeviceInfo;
import app.login.net.CityInfoProvider;
import app.login.listener.LoginListenerRegistry;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;

public class EnvironmentProviderImpl implements CityInfoProvider {

    public final LoginComponent loginComponent;
    public final LoginParams settings;
    public final Context context;

    public EnvironmentProviderImpl(LoginComponent loginComponent, LoginParams settings, Context context) {
        this.loginComponent = loginComponent;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public double getLatitude() {
        if (LoginListenerRegistry.getPhoneListener() != null) {
            return LoginListenerRegistry.getPhoneListener().getLatitude();
        }
        // With no phone listener registered, the coordinate is 0.0 rather than an error;
        // getLongitude behaves the same way.
        return 0d;
    }

    @Override
    public double getLongitude() {

        if (LoginListenerRegistry.getPhoneListener() != null) {
            return LoginListenerRegistry.getPhoneListener().getLongitude();
        }
        return 0d;
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public String getDeviceId() {
        if (LoginListenerRegistry.getVerifyListener() != null) {
            return LoginListenerRegistry.getVerifyListener().getDeviceId();
        }
        // Falls back to reading the id from the device through the context given to the
        // constructor.
        return DeviceInfo.getDeviceId(context);
    }

    @Override
    public String getMapType() {
        if (LoginListenerRegistry.getPhoneListener() != null) {
            return LoginListenerRegistry.getPhoneListener().getMapType();
        }
        // Null, not an empty string, when no phone listener is registered, so callers must handle
        // null.
        return null;
    }

    @Override
    public int getCountryId() {
        return CountryManager.getInstance().getCountryId();
    }

    @Override
    public int getAppId() {
        // Writes a log line with the current time on every call before returning the configured
        // app id.
        LoginLogger.log("init Base appid:" + System.currentTimeMillis());
        return settings.appId;
    }

    @Override
    public int getCityId() {
        if (LoginListenerRegistry.getPhoneListener() != null) {
            return LoginListenerRegistry.getPhoneListener().getCityId();
        }
        return 0;
    }

    @Override
    public String getCountryCode() {
        return CountryManager.getInstance().getCountryCode();
    }

    @Override
    public String getCountryName() {
        return CountryManager.getInstance().getCountryName();
    }

    @Override
    public int getAreaId(Context context) {
        if (LoginListenerRegistry.getPhoneListener() != null) {
            return LoginListenerRegistry.getPhoneListener().getAreaId();
        }
        return 0;
    }

    @Override
    public String getPrimaryValue(Context context) {
        // Both value getters read the optional provider from LoginParams and pass it their own
        // context argument rather than the stored one; with no provider they return null.
        LoginListeners.ContextValueProvider provider = settings.valueProvider;
        if (provider != null) {
            return provider.getPrimaryValue(context);
        }
        return null;
    }

    @Override
    public String getSecondaryValue(Context context) {
        LoginListeners.ContextValueProvider provider = settings.valueProvider;
        if (provider != null) {
            return provider.getSecondaryValue(context);
        }
        return null;
    }
}
