/*
 * Contract driven by the Fragment host: initialize is called in onCreate, before getView supplies
 * the content. Extending LifecycleObserver lets it observe lifecycle events.
 */
package com.didi.hummer.delegate;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;

public interface IHummerDelegagte extends LifecycleObserver {
    /**
     * 初始化方法
     */
    void initialize();

    /**
     * 获取view
     */
    View getView();

    /**
     * 返回页面传参
     */
    Intent getIntent();

    boolean onBackPressed();
}
