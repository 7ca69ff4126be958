/*
 * Model for the main home feed. It holds the inherited cards list and launches the RPCs whose
 * handlers fill it. loadData takes a screen state from the Bundle and then does one of four
 * things: returns, signals an error, builds a lone recommend-city card, or requests the home cards
 * from HomeApi. Notice and soda info are loaded through their own requests. getCard places a newly
 * created card at an index. Each static accessor hands out the same list, so the request classes
 * update one shared list through them.
 */
package home.feed;

import android.os.Bundle;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.cardimpl.FeedShowRecommendCityCard;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.home.api.HomeApi;
import app.meltanor.MeltaNorLoader;
import app.home.util2.CacheKeys;
import d.e.e.c.mvp.RequestCallbacks;
import app.util5.StringUtils;
import feed.card.registry.CardParser;
import simplelist.SimpleListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页卡卡流
 */
public class HomeFeedModel extends MeltaNorLoader implements FeedContract.FeedCardsView {

    /**
     * Bundle key from which loadData reads a serialized HomeFragment.State.
     */
    public static final String STATE_KEY = "__home_state";
    /**
     * Holds the state picked by the most recent loadData call.
     */
    public HomeFragment.State state;

    @Override
    public void loadNoticeInfo(RequestCallbacks.Callback<FeedCarsCard.RpcNoticeInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost).getNotice(AmConfig.addCommonParams(params), new NoticeInfoRequest(this, callback));
    }

    @Override
    public void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String cityName, Bundle args) {
        // No args selects the card list. Args without STATE_KEY make state null, which skips every
        // branch and also ends in the network request.
        if (args == null) {
            state = HomeFragment.State.SHOW_CARD_LIST;
        } else {
            state = (HomeFragment.State) args.getSerializable(STATE_KEY);
        }
        // JUST_INIT returns without a callback and without touching the cards.
        if (state == HomeFragment.State.JUST_INIT) {
             return;

        } else if (state == HomeFragment.State.SHOW_NET_ERROR) {

            // 设置为错误状态的list
            if (callback != null) {
                // Reported as code -1 with an empty exception, and no network call is made.
                callback.onError(-1, new Exception());
            }
            return;

        } else if (state == HomeFragment.State.SHOW_RECOMMEND) {

            // 推荐城市
            String lbsCityName = args.getString("lbsCityName");
            // Reaching this branch implies args is non-null. The location city name becomes the
            // card's hint only for a FeedShowRecommendCityCard with a non-blank name; otherwise
            // the card is shown unchanged.
            FeedBaseCard card = CardParser.createCard(2147483646);
            if (card instanceof FeedShowRecommendCityCard && !StringUtils.isBlank(lbsCityName)) {
                FeedShowRecommendCityCard recommendCityCard = (FeedShowRecommendCityCard) card;
                recommendCityCard.setHintOfNoLoc(lbsCityName);
            }
            // Clearing first makes the recommend card the single entry at index 0.
            cards.clear();
            cards.add(0, card);

            // 更新列表
            SimpleListData<ArrayList<FeedBaseCard>> data = new SimpleListData<>();
            data.cards = cards;
            data.refresh = refresh;
            data.refreshing = true;
            callback.onSuccess(data);
            return;
        }
        // FeedCardListRequest gets this model and merges the returned page into its list.
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost).getHomeCards(AmConfig.addCommonParams((HashMap) null),
                new FeedCardListRequest(this, CacheKeys.homeCardKey(), refresh, callback, cityName));
    }

    @Override
    public void loadSodaInfo(RequestCallbacks.Callback<RpcSodaInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost).getSodaInfo(AmConfig.addCommonParams(params), new SodaInfoRequest(this, CacheKeys.homeSodaKey(), callback));
    }

    @Override
    public FeedBaseCard getCard(int type, int index) {
        // The card is inserted at index, pushing later cards along. An index below 0 or above the
        // size makes ArrayList.add throw IndexOutOfBoundsException.
        FeedBaseCard feedBaseCard = CardParser.createCard(type);
        cards.add(index, feedBaseCard);
        return feedBaseCard;
    }

    @Override
    public void removeAt(int start) {

        ArrayList<FeedBaseCard> feedBaseCards = this.cards;
        if (feedBaseCards == null) {
            return;
        }
        for ( FeedBaseCard card: feedBaseCards ) {
        }
    }

    @Override
    public void removeAll() {
        cards.clear();
    }

    /**
     * Writes the inherited noticeInfo field for NoticeInfoRequest and returns the stored value.
     */
    public static FeedCarsCard.RpcNoticeInfo setNoticeInfo(HomeFeedModel instance, FeedCarsCard.RpcNoticeInfo data) {
        return instance.noticeInfo = data;
    }

    /**
     * Every accessor from here down returns the one cards instance uncopied, so the request
     * classes all edit the same list.
     */
    public static ArrayList getCards(HomeFeedModel instance) {
        return instance.cards;
    }

    public static ArrayList getCardsForAdd(HomeFeedModel instance) {
        return instance.cards;
    }

    public static ArrayList getCardsForFooter(HomeFeedModel instance) {
        return instance.cards;
    }

    public static ArrayList getCardsForDisplay(HomeFeedModel instance) {
        return instance.cards;
    }

    public static ArrayList getCardsForNotice(HomeFeedModel instance) {
        return instance.cards;
    }
}
