/*
 * Provides a base activity that hosts a ThanosView. onCreate inflates the subclass layout and
 * wraps it with an optional title bar and debug refresh button. It then takes the ThanosView from
 * the subclass and registers itself as the render listener. Lifecycle calls, activity results and
 * permission results are forwarded to the ThanosView, and to the WXAnalyzerDelegate once loadUrl
 * has created it. Title-bar methods delegate to the TitleOperate from the configured title factory
 * and discard its exceptions. Back presses go first to the Weex instance, then to the Bridge
 * module, then to default handling.
 */
package com.didi.thanos.weex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.thanos.weex.debug.DebugSwitch;
import com.didi.thanos.weex.debug.WXAnalyzerDelegate;
import com.didi.thanos.weex.extend.module.BridgeModule;
import com.didi.thanos.weex.manager.ThanosManager;
import com.didi.thanos.weex.widget.MovableButton;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public abstract class AbsThanosActivity extends FragmentActivity implements IWXRenderListener, EventEmitter, ThanosContainer {

    public static final String TAG = "AbsThanosActivity";


    /**
     * Set only in addTitleBar when a title factory exists; otherwise it stays null and every navi
     * method does nothing.
     */
    public ThanosManager.TitleOperate mOperate;

    /**
     * Holds the title view from the same factory wrapper. The navi methods require it to be
     * non-null.
     */
    public View mTitleBar;

    public ThanosView mThanosView;



    //抽象方法
    /**
     * 获取需要加载的xml布局ID
     */

    public abstract int setContentViewResId();

    /**
     * 初始化WeexView
     */
    public abstract ThanosView setThanosView();


    //public method

    /**
     *显示 title
     */
    public void showTitle() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 title
     */
    public void hideTitle() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏左侧按钮
     *
     * @param naviId navi id
     */
    public void clearNaviLeft(String naviId) {
        // As with each clear/set navi method here, this does nothing without both a title bar and
        // an operate. Any exception thrown by the operate is discarded rather than propagated.
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.clearNaviLeft(mTitleBar, naviId);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 清空右侧功能列表
     *
     * @param naviId navi id
     */
    public void clearNaviMore(String naviId) {
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.clearNaviMore(mTitleBar, naviId);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 隐藏右侧按钮
     *
     * @param naviId navi id
     */
    public void clearNaviRight(String naviId) {
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.clearNaviRight(mTitleBar, naviId);
            } catch (Exception e) {
                // ignore
            }
        }
    }



    /**
     * 设置左侧按钮
     */
    public void setNaviLeft(String json) {
        // The JSON string is passed through untouched; its format is whatever the TitleOperate
        // parses.
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.setNaviLeft(mTitleBar, json);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 设置右侧更多按钮
     */
    public void setNaviMore(String json) {
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.setNaviMore(mTitleBar, json);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 设置右侧按钮
     */
    public void setNaviRight(String json) {
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.setNaviRight(mTitleBar, json);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 设置标题
     */
    public void setNaviTitle(String json) {
        if (mTitleBar != null && mOperate != null) {
            try {
                mOperate.setNaviTitle(mTitleBar, json);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Wraps the content in up to two layers. With a title and the debug switch on, the result is
     * FrameLayout[ LinearLayout(vertical)[title, content], button at bottom-right ]. Without
     * either, v is returned as given.
     */
    public View addTitleBar(View v) {
        ThanosContext thanosContext = ThanosManager.getInstance().getThanosContext();
        if (thanosContext.getTitleFactory() != null) {
            ThanosManager.TitleWrapper titleWrapper = thanosContext.getTitleFactory().createFactory(this);
            mOperate = titleWrapper.getOperate();
            mTitleBar = titleWrapper.getTitle();
        }

        if (mTitleBar != null) {
            LinearLayout alMain = new LinearLayout(v.getContext());
            alMain.setOrientation(LinearLayout.VERTICAL);
            alMain.addView(mTitleBar);
            // The content fills the remaining space under the title bar.
            alMain.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v = alMain;
        }
        // The refresh button is created only if the switch is on when the page is built. onResume
        // can later hide or show it but cannot create it.
        if (DebugSwitch.showRefreshBtn) {
            FrameLayout frameLayout = new FrameLayout(v.getContext());
            frameLayout.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            /*---add btn  start---*/
            mButton = new MovableButton(v.getContext());
            mButton.setText("刷新");
            mButton.setTextColor(Color.parseColor("#ffffff"));
            mButton.setBackgroundColor(Color.parseColor("#c2185b"));
            mButton.setPadding(10, 10, 10, 10);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the page through loadUrl.
                    loadUrl();
                }
            });

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            frameLayout.addView(mButton, lp);
            /*---add btn end---*/
            v = frameLayout;
        }

        return v;
    }



    /**
     * Reloads the ThanosView. The first call also creates the analyzer delegate and runs its
     * onCreate; before that, every analyzer hook in this class is skipped.
     */
    public void loadUrl() {
        mThanosView.loadUrl();
        if (mWxAnalyzerDelegate == null) {
            mWxAnalyzerDelegate = new WXAnalyzerDelegate(this);
            mWxAnalyzerDelegate.onCreate();
        }
    }

    public Map<String, String> getParams_2() {
        return mThanosView.getParams();
    }

    public String getUrl() {
        return mThanosView.getUrl();
    }

    public boolean isDestroy() {
        return mThanosView.isDestroy();
    }



    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
    }

    @Override
    public void fireEvent(String eventName, String jsonParams, Map<String, Object> obj) {
        if (mThanosView != null) {
            mThanosView.fireEvent(eventName, jsonParams, obj);
        }
    }

    @Override
    public void fireGlobalEvent(String eventName, Map<String, Object> obj) {
        if (mThanosView != null) {
            mThanosView.fireGlobalEvent(eventName, obj);
        }
    }

    public final ThanosView getThanosView() {
        return mThanosView;
    }


    /**
     * There is only one view, so the id is ignored.
     */
    @Override
    public ThanosView getThanosViewById(String id) {
        return getThanosView();
    }

    //life cycle callback

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then wrapped by addTitleBar. setThanosView runs after
        // setContentView, so a subclass can find views in the inflated layout.
        View com = getLayoutInflater().inflate(setContentViewResId(), null);
        setContentView(addTitleBar(com));
        mThanosView = setThanosView();
        mThanosView.setIWXRenderListener(this);
        // Lets the analyzer substitute its own view for the rendered one. When there is no
        // analyzer, or it returns null, the original view is kept.
        mThanosView.setRenderViewChangeListener(new ThanosView.RenderViewChangeListener() {
            @Override
            public View changeView(WXSDKInstance instance, View view) {
                View changedView = null;
                if (mWxAnalyzerDelegate != null) {
                    changedView = mWxAnalyzerDelegate.onWeexViewCreated(instance, view);
                }
                if (changedView != null) {
                    return changedView;
                } else {
                    return view;
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mThanosView.onResume();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
        // Re-reads the debug switch on each resume so a toggled setting takes effect when the page
        // returns.
        if (mButton != null) {
            mButton.setVisibility(DebugSwitch.showRefreshBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mThanosView.onStart();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mThanosView.onStop();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mThanosView.onDestroy();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mThanosView.onPause();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ThanosView sees the result before the framework does; the permission callback below
        // follows the same order.
        mThanosView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mThanosView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // A back press consumed by the Weex instance stops here.
        if (mThanosView != null && mThanosView.getWeexInstance() != null
                && mThanosView.getWeexInstance().onBackPressed()) {
            return;
        }
        try {
            // Next, the instance's "Bridge" module may consume it. Any exception here, such as a
            // missing instance, is ignored and falls through to default handling.
            WXModule bridge = WXModuleManager.getModule(mThanosView.getWeexInstance().getInstanceId(), "Bridge");
            if (bridge instanceof BridgeModule && ((BridgeModule) bridge).invokeOnBack()) {
                return;
            }
        } catch (Exception e) {
            // ignore
        }
        super.onBackPressed();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The analyzer gets key-up events first, and super runs only if it does not consume them.
        return (mWxAnalyzerDelegate != null && mWxAnalyzerDelegate.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onException(instance, errCode, msg);
        }
    }



    //for debug
    public MovableButton mButton;
    /**
     * Stays null until the first loadUrl, so every lifecycle and render forward to it is guarded.
     */
    public WXAnalyzerDelegate mWxAnalyzerDelegate;


}
