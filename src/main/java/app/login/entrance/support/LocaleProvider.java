/*
 * Exposes the default locale and a language-region tag built from it.
 */
package app.login.entrance.support;

import com.didi.unifylogin.listener.LoginListeners;

import app.device.DeviceInfo;

import java.util.Locale;

public class LocaleProvider implements LoginListeners.j_2 {

    @Override
    public Locale a() {
        return Locale.getDefault();
    }

    @Override
    public String d() {
        // If the language is zh and getRegion returns CN, the result is zh-CN.
        return Locale.getDefault().getLanguage() + "-" + DeviceInfo.getRegion();
    }
}
