package app.analytics.omega;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import app.account.Initializer;
import app.account.PhoneDeviceInfo;
import app.account.UserSession;
import app.common.supplier.ValueSupplier;
import app.factories.ProviderLoader;
import app.factories.annotation.AutoRegister;
import omega.registry.OmegaRegistry;

/**
 * What the tracking SDK asks the app for (user, device, city, locale, dialling code, upload
 * environment), looked up once when the holder is made. init hands the providers of the facts that
 * are there to the SDK, starts it and runs the async init hook.
 */
@AutoRegister(value = Initializer.class, alias = "omega")
public class OmegaDependencies implements Initializer {
    public UserSession userInfo;
    public PhoneDeviceInfo deviceInfo;
    public OmegaRegistry.CityIdProvider cityProvider;
    public ValueSupplier<String> countryCodeProvider;
    public ValueSupplier<String> localeProvider;
    public OmegaEnvironment environment;

    @SuppressWarnings("unchecked")
    public OmegaDependencies() {
        userInfo = ProviderLoader.load(UserSession.class).getFirst();
        deviceInfo = ProviderLoader.load(PhoneDeviceInfo.class).getFirst();
        cityProvider = OmegaRegistry.cityIdProvider;
        countryCodeProvider = ProviderLoader.loadWithAlias(ValueSupplier.class, "omega_country_code").getFirst();
        localeProvider = ProviderLoader.loadWithAlias(ValueSupplier.class, "omega_locale").getFirst();
        environment = ProviderLoader.load(OmegaEnvironment.class).getFirst();
    }

    @Override
    public void init(Context context) {
        if (userInfo != null) {
            Omega.setGetUid(new UidProvider(this));
            Omega.setGetPhone(new PhoneProvider(this));
        }
        if (cityProvider != null) {
            Omega.setGetCityId(new CityIdProvider(this));
        }
        Omega.init(context);
        new OmegaInitializer(this, context).init();
    }
}
