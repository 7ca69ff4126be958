/*
 * Request callback for the hot-tags card that posts a discovery_care list event on the default
 * EventBus when a request succeeds; finish and error do nothing.
 */
package app.discovery.home.card.action;

import d.e.e.c.mvp.RequestCallbacks;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import org.greenrobot.eventbus.EventBus;

/**
 * NewsHotTagsCard's request callback; posts a list event on success
 */
public class CareNewsCallback implements RequestCallbacks.Callback<BaseRpcResult> {

    public final NewsHotTagsCard.ViewHolder holder;

    public CareNewsCallback(NewsHotTagsCard.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception rpcError) {
    }

    /**
     * The response content is not inspected, and the event flag is always true.
     */
    @Override
    public void onSuccess(BaseRpcResult baseRpcResult) {
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
    }
}
