/*
 * Keeps the child presenters of one activity in insertion order. Each child gets this group as
 * parent and the shared route callback before its onCreate. Request codes registered through
 * startActivityForResult route activity results back to the presenter that registered them. The
 * child at index 0 counts as the main presenter only when it is a MainPresenter.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 控制逻辑处理展示
 */
public class PresenterGroup implements IPresenterGroup {

    // 上下文页面
    public Activity mContext;

    // 跳转回调
    public IRouteCallBack mRouteCallBack;

    public List<IPresenter> mPresenterList;

    public Map<Integer, IPresenter> mPresenterMap;


    public PresenterGroup(Activity context, IRouteCallBack callBack) {
        mContext = context;
        mRouteCallBack = callBack;
        if (mPresenterList == null) {
            mPresenterList = new ArrayList<>();
        }

        if (mPresenterMap == null) {
            mPresenterMap = new HashMap<>();
        }
    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    @Override
    public void removeChild(IPresenter presenter) {
        // Only a current child is removed and destroyed; unknown presenters are ignored.
        if (mPresenterList.contains(presenter)) {
            mPresenterList.remove(presenter);
            presenter.onDestroy();
        }
    }

    @Override
    public void addChild(IPresenter presenter) {
        // Adding the same presenter twice does nothing. Parent and route callback are set before
        // onCreate runs.
        if (!mPresenterList.contains(presenter)) {
            mPresenterList.add(presenter);
            presenter.setParent(this);
            presenter.setRouteCallBack(mRouteCallBack);
            presenter.onCreate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenterMap != null) {
            // A later registration of the same request code replaces the earlier one. Results are
            // delivered only while the registered presenter is still a child, so a removed
            // presenter receives nothing.
            IPresenter presenter = mPresenterMap.get(requestCode);
            if (mPresenterList.contains(presenter)) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean containsPresenter(IPresenter presenter) {
        return  mPresenterList == null ? false : mPresenterList.contains(presenter);
    }

    @Override
    public void startActivityForResult(IPresenter presenter, int requestCode) {
        // Only records the request code to presenter mapping; no activity is started here.
        if (mPresenterMap != null) {
            mPresenterMap.put(requestCode, presenter);
        }
    }

    @Override
    public IPresenter getMainPresenter() {
        return mPresenterList != null && mPresenterList.size() > 0 &&
                mPresenterList.get(0) instanceof MainPresenter ? mPresenterList.get(0) : null;
    }

    @Override
    public IPresenter getCurPresenter(int index) {
        // Returns null when index is not below the list size, for example index 2 with two
        // children.
        if (mPresenterList != null && mPresenterList.size() > 0 &&
                mPresenterList.size() > index) {
            return mPresenterList.get(index);
        }
        return null;
    }

}
