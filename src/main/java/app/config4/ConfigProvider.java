/*
 * Adapts the app's location and session state to the ApolloUserInfo interface and turns each value
 * into a String at call time. City id, latitude and longitude come from CityLocationManager on
 * each call, and user data comes from UserSessionUtil, so results follow whatever those hold at
 * that moment.
 */
package app.config4;

import com.garmetro.garvilix.apollo.ApolloInitEntrance;

import app.global.UserSessionUtil;
import city.location.CityLocationManager;
import lib.apollo.ApolloUserInfo;

public class ConfigProvider implements ApolloUserInfo {
    public final ApolloInitEntrance apolloEntrance;

    public ConfigProvider(ApolloInitEntrance apolloEntrance) {
        this.apolloEntrance = apolloEntrance;
    }

    @Override
    public String getCityId() {
        return String.valueOf(CityLocationManager.getInstance().getCityId());
    }

    @Override
    public String getCurrentCityId() {
        // Reads the same source as getCityId, so both methods return the same id string.
        return String.valueOf(CityLocationManager.getInstance().getCityId());
    }

    @Override
    public String getLatitude() {
        return String.valueOf(CityLocationManager.getInstance().getLatitude());
    }

    @Override
    public String getLongitude() {
        return String.valueOf(CityLocationManager.getInstance().getLongitude());
    }

    @Override
    public String getPhone() {
        return UserSessionUtil.getPhone();
    }

    @Override
    public String getToken() {
        return UserSessionUtil.getToken();
    }

    @Override
    public String getUid() {
        return String.valueOf(UserSessionUtil.getUid());
    }

    @Override
    public String getLanguage() {
        // The language tag is fixed and does not depend on the device locale.
        return "zh-CN";
    }
}
