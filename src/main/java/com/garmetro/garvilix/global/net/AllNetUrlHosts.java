/*
 * Supplies the gateway base URL for each of four network environments, all under the single key
 * am_host, so callers pick a host table by NetEnvi.
 */
package com.garmetro.garvilix.global.net;

import com.didichuxing.didiam.foundation.net.nethost.IAllNetUrlHosts;
import com.didichuxing.didiam.foundation.net.nethost.NetEnvi;
import com.didichuxing.didiam.foundation.net.nethost.NetUrlHosts;

import app.factories.annotation.AutoRegister;

import java.util.HashMap;

/**
 * 所有环境配置的URL前缀
 */
@AutoRegister(value = IAllNetUrlHosts.class)
public class AllNetUrlHosts implements IAllNetUrlHosts {
  @Override
  public HashMap<NetEnvi, NetUrlHosts> getAllNetUrlHosts() {
    // Capacity 4 matches the four environments put below.
    HashMap<NetEnvi, NetUrlHosts> pairs = new HashMap<>(4);
    //线上环境
    NetUrlHosts lineHosts = new NetUrlHosts();
    //添加am http url
    lineHosts.addHost("am_host", "https://gw.am.corp.example/", true);
    pairs.put(NetEnvi.line, lineHosts);

    //线上预览环境
    NetUrlHosts preNetUrls = new NetUrlHosts();
    // Production and pre-release hosts use HTTPS and pass true as the third argument; test and dev
    // below use plain HTTP and pass false.
    preNetUrls.addHost("am_host", "https://gw-pre.am.corp.example/", true);
    pairs.put(NetEnvi.pre_line, preNetUrls);

    //测试环境
    NetUrlHosts loopNet = new NetUrlHosts();
    //am的url地址
    loopNet.addHost("am_host", "http://gw-test.intra.corp.example/", false);
    pairs.put(NetEnvi.test, loopNet);

    //开发环境
    NetUrlHosts devNet = new NetUrlHosts();
    //am的url地址
    devNet.addHost("am_host", "http://gw-dev.intra.corp.example/", false);
    pairs.put(NetEnvi.dev, devNet);
    return pairs;
  }
}
