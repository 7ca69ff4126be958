package com.didi.thanos.weex.extend.adapter;

import com.taobao.weex.adapter.IWXHttpAdapter;

import java.io.File;

/**
 * The engine's HTTP adapter, which also downloads a file (bundles).
 */
public interface IThanosHttpAdapter extends IWXHttpAdapter {

    void download(String url, File destFile) throws Exception;
}
