/*
 * Shared card-list presenter: onCreate gets the view from the subclass factory, registers itself
 * for its callbacks and installs it as mView, and update passes non-null data straight to that
 * view.
 */
package com.didi.didipay.pay.presenter.impl;

import com.didi.didipay.pay.listenter.CardListViewCallback;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.ICardListView;

public abstract class BaseCardPresenter extends IPresenter<ICardListView> implements CardListViewCallback {

    public ICardListView mCardListView;

    @Override
    public void onCreate() {
        if (getContext() != null) {
            mCardListView = getCardListView();
            mCardListView.addListener(this);
            setView(mCardListView);
        }
    }

    public abstract ICardListView getCardListView();

    @Override
    public void update(Object param) {
        if (param != null) {
            mView.update(param);
        }
    }

    @Override
    public void onDestroy() {
    }
}
