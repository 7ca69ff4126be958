/*
 * Base for the news cards: each card subscribes to the EventBus while shown, remembers the holder
 * and position last passed to bindData, and, when a NamedFlag event carries this card's item id as
 * its name, sets the item's voted flag and rebinds that holder.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.gardenor.card.framework.card.BaseCard;

import app.discovery.data.NamedFlag;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewsBaseCard <H extends NewsBaseHolder, D> extends BaseCard<H, D> {

    public boolean showNewsTag;
    public WeakReference<H> holderRef;
    public int position;
    /**
     * Set before register is tried, so it stays true even if register throws and the exception is
     * swallowed.
     */
    public boolean registered = false;

    @Override
    public void onCardShow() {
        if (!registered) {
            registered = true;
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {

            }
        }
        super.onCardShow();
    }

    @Override
    public void onCardHide() {
        super.onCardHide();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    // 收到点赞状态变化的通知，
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(NamedFlag nf) {
        // 每个card都收，所以判断是否被点赞按钮所在的card。
        if (mCardData != null && holderRef != null && mCardData instanceof RpcNewsListInfo.ItemData && ((RpcNewsListInfo.ItemData) mCardData).id != null && ((RpcNewsListInfo.ItemData) mCardData).id.equals(nf.name)) {
            // Weakly held, so a holder that has already been collected drops the event.
            H holder = holderRef.get();
            if (holder != null) {
                ((RpcNewsListInfo.ItemData) mCardData).voted = nf.enabled;
                bindData(holder, position);
            }
        }
    }

    @Override
    public void bindData(H holder, int position) {
        // Subclasses call this through super so that refresh has a holder and position to rebind.
        holderRef = new WeakReference<>(holder);
        this.position = position;
    }

}
