/*
 * Read-only location and city details: coordinates, city type, names, ids, address and district.
 * The text and city-type variants take a Context.
 */
package app.login.net;

import android.content.Context;

public interface CityInfoProvider  {

    double getLatitude();

    String getLatitudeText(Context context);

    double getLongitude();

    String getLongitudeText(Context context);

    int getCityType();

    int getCityTypeOf(Context context);

    String getCityName();

    String getCityPinyin();

    int getProvinceId();

    int getCountryId();

    int getCityId();

    String getAddress();

    String getDistrict();
}
