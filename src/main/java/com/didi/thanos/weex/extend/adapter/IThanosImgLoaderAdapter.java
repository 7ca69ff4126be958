package com.didi.thanos.weex.extend.adapter;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * The engine's image adapter as the app hands it in (ThanosManager.Config).
 */
public interface IThanosImgLoaderAdapter extends IWXImgLoaderAdapter {
}
