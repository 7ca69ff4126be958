/*
 * Holds route strings as constants: paths for the priteren module's screens, plus paths for other
 * modules, two bare names and an app tag. Nothing here builds or checks a route; callers compare
 * or pass these strings as they are.
 */
package app.priteren.route;

public class RoutePaths {
    /**
     * Module name and relative suffixes. For example, "/" + PRITEREN_MODULE + ADD gives
     * "/priteren/add", which equals PRITEREN_ADD.
     */
    public static final String PRITEREN_MODULE = "priteren";
    /**
     * Suffixes placed after "/" + PRITEREN_MODULE; there is no full-route literal for EDIT among
     * these constants.
     */
    public static final String ADD = "/add";
    public static final String EDIT = "/edit";
    /**
     * Full routes are written out as literals rather than built from the constants above, so
     * changing PRITEREN_MODULE or ADD leaves them as they are.
     */
    public static final String PRITEREN_ADD = "/priteren/add";
    /**
     * The other priteren routes share the "/priteren/" prefix with PRITEREN_ADD and, like it, are
     * literals independent of PRITEREN_MODULE.
     */
    public static final String PRITEREN_ADD_OTHER_INFO = "/priteren/add_car_other_info";
    public static final String PRITEREN_CAR_CENTER = "/priteren/car_center";
    public static final String PRITEREN_BRAND_SELECT = "/priteren/brand_select";
    public static final String PRITEREN_IDEN_DRILI_BY_TAKE_PIC = "/priteren/iden_drili_by_take_pic";
    public static final String PRITEREN_IDEN_DRILI_BY_PIC = "/priteren/iden_drili_by_pic";
    /**
     * From here on, routes belong to other modules and start with their own first segment.
     */
    public static final String QRSCANNER_ENTRANCE = "/qrscanner/entrance";
    public static final String HYBRID_ACTIVITY = "/hybrid/hybridActivity";
    /**
     * NATIVE_SCHEME and USER_CENTER have no leading slash, unlike the path constants, so they are
     * bare names rather than paths.
     */
    public static final String NATIVE_SCHEME = "native";
    public static final String USER_CENTER = "usercenter";
    public static final String ABOUT_US = "/aboutus";
    public static final String ACCOUNT_MANAGER = "/accountmanager";
    public static final String CAR_CHARGE = "/carcharge";
    public static final String CITY_SELECTOR = "/cityselector/selectcity";
    public static final String DISCOVERY_DETAIL_PAGE = "/discovery/detailpage";
    public static final String DISCOVERY_TAG_DETAIL = "/discovery/tagDetail";
    public static final String NET_CONFIG_COMMON_PARAMS = "/netConfig/commonParams";
    public static final String FLOATING_FLAG_CLICK = "/floatingFlag/click";
    public static final String FLOATING_FLAG_CHECK = "/floatingFlag/check";
    public static final String USED_SERVICE_FETCH_ALL = "/usedService/fetchAll";
    public static final String USED_SERVICE_ADD = "/usedService/add";
    public static final String LOGIN_SERVICE_LOGIN = "/loginService/login";
    public static final String PERSONAL_MAIN_SETTINGS = "/personal/main/settings";
    public static final String SCHEME_DISPATCHER = "/scheme/dispatcher";
    public static final String APP_SPLASH_SPL = "/app/splash/spl";
    /**
     * APP_TAG is not a route and has no slash, though it sits among the route constants.
     */
    public static final String APP_TAG = "XJCF";
    public static final String EXPENDITURE_DETAIL = "/expenditure/detail";
    public static final String EXPENDITURE_LIST = "/expenditure/list";
    public static final String DISCOVERY_DETAIL = "/discovery/detail";
    public static final String ACCOUNT_AND_SECURITY = "/main/account_and_security";
    public static final String ALL_SERVICE_SEARCH = "/allservice/search";
    public static final String MAIN_HOME = "/main/home";
    public static final String DISCOVERY_INDEX = "/discovery/index";

}
