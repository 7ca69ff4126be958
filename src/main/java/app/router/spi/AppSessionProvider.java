/*
 * Session and location values that AppStateDelegate forwards: coordinates, city details, online
 * and debug flags, app and platform info, timestamp, ticket, token, uid, and a refresh action.
 */
package app.router.spi;

import android.content.Context;

public interface AppSessionProvider {

    // 纬度
    double getLatitude();

    // 经度
    double getLongitude();

    int getCityType();

    String getCityName();

    boolean isOnline();

    String getCityCode();

    String getSessionId();

    void refresh();

    String getPlatform();

    String getAppVersion();

    String getChannel();

    boolean isDebug();

    long getTimestamp();

    Context getAppContext();

    long getCityId();

    String getTicket();

    String getToken();

    String getUid();
}
