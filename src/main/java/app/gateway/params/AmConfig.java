/*
 * Holds gateway and page URLs and the keys of the header switches, and builds query parameters for
 * web links. The static block registers AmHostsListener with NetHostConfig when the class
 * initializes. amHost therefore starts at the default and is later replaced by whatever host the
 * network config pushes. addCommonParams and addCityParams fill a map, creating one when given
 * null, and appendQuery joins such a map onto a URL.
 */
package app.gateway.params;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.channel.ChannelUtil;
import app.gateway.AmGateway;
import app.global.AppConstants;
import d.e.e.c.nethost.NetHostConfig;
import app.router.spi.AppStateDelegate;

import java.util.HashMap;
import java.util.Map;

public class AmConfig {

    public static final String HEADER_SWITCH_PREFIX = "header_switch_";
    public static final String SWITCH_LOCATION = HEADER_SWITCH_PREFIX + "location";
    public static final String SWITCH_CITY_ID = HEADER_SWITCH_PREFIX + "cityId";
    public static final String SWITCH_DEVICE_ID = HEADER_SWITCH_PREFIX + "deviceId";
    public static final String SWITCH_BRIDGE = HEADER_SWITCH_PREFIX + "bridge";

    public static final String AM_HOST_KEY = "am_host";
    /**
     * Mutable current host: AmHostsListener overwrites it, and AmHostProvider and AmUrlProvider
     * read it, so both see the latest pushed value.
     */
    public static String amHost = "https://gateway.example/";

    public static final String DEFAULT_HOST = "https://gateway.example/";
    public static final String PRE_HOST = "https://gateway-staging.example/";
    public static final String TEST_HOST = "http://gateway-qa.example/";
    public static final String DEV_HOST = "http://gateway-local.example/";
    public static final String PLATFORM = "Android";

    public static final String MESSAGE_CENTER_URL = "https://static.example/pages/message-center/index.html";


    //* 我的订单列表地址
    public static String ORDER_LIST_PATH = "web/order/list";
    public static String MY_ORDER_URL = "https://static.example/common/view/myorder.html";
    public static String MY_BREAK_URL = "https://static.example/common/view/mybreak.html";
    public static String DRIVER_AGREEMENT_URL = "https://page.example/policy-agreement/index.html";

    //网络配置中心去取网关地址
    static {
        // Runs once, on the first use of AmConfig, so host updates flow only after something
        // touches this class.
        NetHostConfig.getInstance().setListener(new AmHostsListener());
    }

    //* 给链接添加通用参数
    //* 通用参数：appVersion、osVersion、os、role、resolution、changeCity、cfChannelId
    public static HashMap<String, Object> addCommonParams(HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("appVersion", AppStateDelegate.getInstance().getAppVersion());
        params.put("role", AppStateDelegate.getInstance().getCityType());
        // osVersion is filled from the delegate's platform string, while os is the fixed PLATFORM
        // constant.
        params.put("osVersion", AppStateDelegate.getInstance().getPlatform());
        params.put("os", PLATFORM);
        params.put("resolution", AppConstants.screenSize);

        AppStateDelegate appStateDelegate = AppStateDelegate.getInstance();
        if(appStateDelegate != null){
            // changeCity is true when the delegate's city id differs from its timestamp value; for
            // example, 12 against 12 gives false. A null delegate gives true.
            boolean changeCity = appStateDelegate.getCityId() != AppStateDelegate.getInstance().getTimestamp();
            params.put("changeCity", changeCity);
        }else{
            params.put("changeCity", true);
        }
        params.put("cfChannelId", ChannelUtil.getChannelId(CFGlobalApplicationInitDelegate.getAppContext(), AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext())));
        return params;
    }

    //* 在URL基础上，给城市传参
    public static HashMap<String, Object> addCityParams(HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A value of -1 from the gateway means no city, so the key is left out; any other id is
        // stored as a decimal string.
        long cityId = AmGateway.getInstance().getCityId();
        if (cityId != -1) {
            params.put("cityId", String.valueOf(cityId));
        }
        return params;
    }

    //* 将批量的参数拼接到链接中
    public static String appendQuery(String originUrl, HashMap<String, Object> params) {
        // A null or empty URL or parameter map returns the URL unchanged, so no stray separator is
        // added.
        if (params == null || params.isEmpty() || originUrl == null || originUrl.length() == 0) {
            return originUrl;
        }
        StringBuilder needUrl = new StringBuilder(originUrl);
        String firstStr;
        // Picks the joiner: nothing when the URL already ends in ?, & when it already has a query,
        // and ? otherwise. For example, a/b?x=1 with y=2 gives a/b?x=1&y=2.
        if (originUrl.contains("?")) {
            firstStr = originUrl.charAt(originUrl.length() - 1) == '?' ? "" : "&";
        } else {
            firstStr = "?";
        }
        needUrl.append(firstStr);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are appended without URL encoding. A null value becomes the text
            // null, and HashMap iteration decides the order of the pairs.
            needUrl.append(entry.getKey()).append("=").append(entry.getValue() + "").append("&");
        }
        // Drops the & written after the last pair; params is non-empty at this point, so there is
        // always one to drop.
        return needUrl.substring(0, needUrl.length() - 1);
    }

    public static String normalizeUrl(String url) {
        return url;
    }
}
