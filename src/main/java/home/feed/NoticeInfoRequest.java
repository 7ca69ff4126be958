/*
 * Handles the notice-info RPC for HomeFeedModel. parseResult turns a response with no result into
 * null and passes any other response through unchanged. onData attaches the notice to the first
 * FeedCarsCard in the model's shared card list and stores it on the model, then hands it to the
 * callback. Errors and completion are forwarded to the callback when one is set.
 */
package home.feed;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;

import java.util.ArrayList;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class NoticeInfoRequest extends RpcCallback<FeedCarsCard.RpcNoticeInfo, FeedCarsCard.RpcNoticeInfo> {

    public final HomeFeedModel model; // 首页模型
    public final RequestCallbacks.Callback callback; // 首页Notice回调

    public NoticeInfoRequest(HomeFeedModel model, RequestCallbacks.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public FeedCarsCard.RpcNoticeInfo parseResult(FeedCarsCard.RpcNoticeInfo rpcSodaInfo) {
        if (rpcSodaInfo == null || rpcSodaInfo.result == null) {
            return null;
        }
        return rpcSodaInfo;
    }

    @Override
    public void onData(FeedCarsCard.RpcNoticeInfo data) {

        // 更新车卡片的通知信息
        ArrayList<FeedBaseCard> cards = HomeFeedModel.getCardsForNotice(model);
        // Only the first FeedCarsCard is updated. The model's noticeInfo is set only when such a
        // card exists, even if that card's data is null.
        for (FeedBaseCard card : cards) {
            if (card instanceof FeedCarsCard) {
                FeedCarsCard.MyCardData myCardData = ((FeedCarsCard) card).mCardData;
                if (myCardData != null) {
                    myCardData.noticeInfo = data;
                }
                HomeFeedModel.setNoticeInfo(model, data);
                break;
            }
        }
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void notifyError(int code, Exception e) {
        if (callback != null) {
            this.callback.onError(code, e);
        }
    }

    @Override
    public void onFinish() {
        // The base finish runs before the callback hears of it.
        super.onFinish();
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }
}
