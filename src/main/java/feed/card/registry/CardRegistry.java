/*
 * Keeps the global map from card type number to card class, and builds cards and their header,
 * body and footer views from it. A static block registers 18 built-in types when the class loads.
 * init runs once: it stores the layout config and adds the config's own card classes. createCard
 * instantiates the registered class by reflection. The inflate methods read layouts from the
 * stored config without a null check, so init must run before any of them is called.
 */
package feed.card.registry;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;
import com.gardenor.card.framework.cardimpl.FeedBannerCard;
import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard;
import com.gardenor.card.framework.cardimpl.FeedCarMaintenanceCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard2;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;
import com.gardenor.card.framework.cardimpl.FeedGasCard;
import com.gardenor.card.framework.cardimpl.FeedHotEntryCard;
import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.gardenor.card.framework.cardimpl.FeedMaintenanceCard;
import com.gardenor.card.framework.cardimpl.FeedNewsCard;
import com.gardenor.card.framework.cardimpl.FeedOilStationCard;
import com.gardenor.card.framework.cardimpl.FeedShowRecommendCityCard;
import com.gardenor.card.framework.cardimpl.FeedThanosCard;
import com.gardenor.card.framework.cardimpl.FeedUsedCarsCard;

import app.launcher2.AppLauncher;
import app.router.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

public class CardRegistry {
    /**
     * Makes init do its work only on the first call; later calls ignore the config they are given.
     */
    public static boolean initialized = false;

    public static CardLayoutConfig config;


    public static final int CARD_TYPE_CARS = 10000;         // 爱车卡片
    public static final int CARD_TYPE_BANNER = 10001;       // Banner卡片
    public static final int CARD_TYPE_HOT_ENTRY = 10004;    // 热门入口
    public static final int CARD_TYPE_ENTRANCE = 10005;     // 服务入口
    public static final int CARD_TYPE_HOT_RECOMMEND = 10008;// 热门推荐
    public static final int CARD_TYPE_ALL_SERVICE = 10009;  // 优车服务
    public static final int CARD_TYPE_CAR_MAINTENANCE = 10010;// 车保养
    public static final int CARD_TYPE_OIL_STATION = 10011;  // 加油卡片
    public static final int CARD_TYPE_GAS = 10012;          // 加气卡片
    public static final int CARD_TYPE_INSURANCE_EDIT = 10013;//保险询价
    public static final int CARD_TYPE_NEWS = 10015;         //资讯
    public static final int CARD_TYPE_ALL_SERVICE_V2 = 10016;  // 优车服务
    public static final int CARD_TYPE_USED_CARS = 10018;       // 二手车

    public static final int CARD_TYPE_MAINTENANCE = 10017;     // 车保养卡片V2

    public static final int CARD_TYPE_THANOS = 20000;

    public static final int CARD_TYPE_RESERVED = 100;       // 占位卡片
    public static final int CARD_TYPE_CARS2 = 120;          // 爱车卡片2
    public static final int CARD_TYPE_EXPENDITURE = 121;    // 严选支出金额
    /**
     * Same value as CardParser's recommend-city constant, placed at the top of the int range, far
     * from the other type numbers.
     */
    public static final int CARD_TYPE_SHOW_RECOMMEND_CITY = Integer.MAX_VALUE - 1;    // 展示推荐城市

    /**
     * Shared by the static block, init and putCardType; CardParser looks cards up here by the
     * cardId or viewType read from feed JSON.
     */
    public static Map<Integer, Class> cardClasses = new HashMap<>();

    static {
        registerCardType(CARD_TYPE_CARS, FeedCarsCard.class);
        registerCardType(CARD_TYPE_BANNER, FeedBannerCard.class);
        registerCardType(CARD_TYPE_ENTRANCE, FeedEntranceCard.class);
        registerCardType(CARD_TYPE_HOT_ENTRY, FeedHotEntryCard.class);
        registerCardType(CARD_TYPE_HOT_RECOMMEND, FeedHotRecommendCard.class);
        registerCardType(CARD_TYPE_ALL_SERVICE, FeedAllServiceCard.class);
        registerCardType(CARD_TYPE_ALL_SERVICE_V2, FeedAllServiceCardV2.class);
        registerCardType(CARD_TYPE_CAR_MAINTENANCE, FeedCarMaintenanceCard.class);
        registerCardType(CARD_TYPE_OIL_STATION, FeedOilStationCard.class);
        registerCardType(CARD_TYPE_INSURANCE_EDIT, FeedInsuranceEditCard.class);
        registerCardType(CARD_TYPE_CARS2, FeedCarsCard2.class);
        registerCardType(CARD_TYPE_EXPENDITURE, FeedCarExpenditureCard.class);
        registerCardType(CARD_TYPE_SHOW_RECOMMEND_CITY, FeedShowRecommendCityCard.class);
        registerCardType(CARD_TYPE_NEWS, FeedNewsCard.class);
        registerCardType(CARD_TYPE_USED_CARS, FeedUsedCarsCard.class);
        registerCardType(CARD_TYPE_GAS, FeedGasCard.class);
        registerCardType(CARD_TYPE_MAINTENANCE, FeedMaintenanceCard.class);
        registerCardType(CARD_TYPE_THANOS, FeedThanosCard.class);
    }

    public static void init(Application application) {
        init(application, null);
    }

    /**
     * Unlike registerCardType, this overwrites an existing entry, so it can replace a built-in
     * card class.
     */
    public static <T extends FeedBaseCard> void putCardType(int cardType, Class<T> clazz) {
        if (clazz == null) {
            return;
        }

        cardClasses.put(cardType, clazz);
    }

    public static void init(Application application, CardLayoutConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;

        AppLauncher.launch(application, null);

        if (config == null) {
            // A bare config has defaultBodyLayout NO_LAYOUT and empty maps, so inflateBody then
            // returns null for every type.
            CardRegistry.config = new CardLayoutConfig();
        } else {
            CardRegistry.config = config;
        }

        // Config card types go through registerCardType, so a type that is already registered,
        // including any of the 18 built-ins, makes init throw IllegalArgumentException.
        for (Map.Entry<Integer, Class> entry : CardRegistry.config.cardClasses.entrySet()) {
            registerCardType(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns null for an unregistered type or when reflection fails, for example when the class
     * has no accessible no-argument constructor; CardParser skips such cards.
     */
    public static FeedBaseCard createCard(int cardType){
        Class<?> c = cardClasses.get(cardType);

        if (c == null){
            return null;
        }

        try {
            return (FeedBaseCard) c.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ViewGroup inflateFooter(int cardType, ViewGroup container, View header) {
        int layout = config.getFooterLayout(cardType);
        if (layout == CardLayoutConfig.NO_LAYOUT) {
            return null;
        }
        // Inflates with the application context from the service registry instead of the
        // container's. With attachToRoot false, the view gets the container's layout params but is
        // not added to it. The layout's root must be a ViewGroup for the cast.
        return (ViewGroup) LayoutInflater.from(ServiceRegistry.getAppEnvironment().getContext())
                .inflate(layout, container, false);
    }

    public static <T extends FeedBaseCard> void registerCardType(int cardType, Class<T> clazz) {
        if (clazz == null) {
            return;
        }

        // Refuses duplicates, so two card classes can never share a type number through this path.
        if (cardClasses.containsKey(cardType)) {
            throw new IllegalArgumentException("cardType of " + cardType + " has already been registered!");
        }
        cardClasses.put(cardType, clazz);
    }

    public static View inflateHeader(int cardType, ViewGroup container) {
        int layout = config.getHeaderLayout(cardType);
        if (layout == CardLayoutConfig.NO_LAYOUT) {
            return null;
        }
        // Uses the container's context; with the builder default, a type without its own header
        // gets the common header resource.
        return LayoutInflater.from(container.getContext()).inflate(layout, container, false);
    }

    public static ViewGroup inflateBody(int cardType, ViewGroup container, View header) {
        int layout = config.getBodyLayout(cardType);
        if (layout == CardLayoutConfig.NO_LAYOUT) {
            return null;
        }
        ViewGroup viewGroup;
        // Example: a builder config with no body entry for type 10001 returns LINEAR_LAYOUT, so a
        // vertical LinearLayout that is full width and wraps its height is made in code, with no
        // resource.
        if (layout == CardLayoutConfig.LINEAR_LAYOUT) {
            LinearLayout linearLayout = new LinearLayout(container.getContext());
            viewGroup = linearLayout;
            viewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
             viewGroup =  (ViewGroup) LayoutInflater.from(
                    ServiceRegistry.getAppEnvironment().getContext()).inflate(layout, container, false);
        }

        return viewGroup;
    }

    /**
     * Returns NO_LAYOUT when no extra layout was put for the type.
     */
    public static int getExtraLayout(int cardType) {
        return config.getExtraLayout(cardType);
    }
}
