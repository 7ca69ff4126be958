/* Stand-in for the Weex engine's start options (outside code, not served): the adapters the app
 * hands in (the image adapter is taken and not kept: the stand-in renders no elements). */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.performance.IApmGenerator;

public class InitConfig {
    private IWXHttpAdapter httpAdapter;
    private IApmGenerator apmGenerater;

    public IWXHttpAdapter getHttpAdapter() { return httpAdapter; }
    public IApmGenerator getApmGenerater() { return apmGenerater; }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public Builder setApmGenerater(IApmGenerator generator) {
            config.apmGenerater = generator;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
