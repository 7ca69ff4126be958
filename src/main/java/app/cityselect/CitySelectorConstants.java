/*
 * Shared keys, request code and provider-type values for the city picker.
 */
package app.cityselect;

public class CitySelectorConstants {
    public static final String TAG = "CitySelector";

    public static final String KEY_CITY = "city";

    public static final int REQUEST_CODE = 1000;

    public static final String KEY_DATA_SOURCE = "data_source";

    /**
     * Provider-type codes. CityDataListener filters search results to open-business cities only
     * for CITY_TYPE_3, and InsuranceCitySelector opens the picker with CITY_TYPE_2.
     */
    public static final int CITY_TYPE_1 = 100001;

    public static final int CITY_TYPE_2 = 100002;

    public static final int CITY_TYPE_3 = 100003;

    public static final int CITY_TYPE_4 = 100004;

    public static final String VALUE_TYPE_01 = "01";

    public static final String VALUE_TYPE_02 = "02";

    public static final String KEY_CITY_TYPE = "cityType";

    /**
     * The same key name InsuranceCitySelector uses when passing the provider type to the router.
     */
    public static final String KEY_PROVIDER_NAME = "providerName" ;

    public static final int CITY_TYPE_5 = 100005;

    public static final String ACTION_CITY_SELECTOR = "com.didichuxing.didiam.common.CITY_SELECTOR_PSNG";


}
