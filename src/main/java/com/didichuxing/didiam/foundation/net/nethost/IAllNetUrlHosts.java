package com.didichuxing.didiam.foundation.net.nethost;

import java.util.HashMap;

/**
 * 网络地址（通用）容器
 */
public interface IAllNetUrlHosts {

    /**
     * 获取多环境多地址服务列表
     */
    HashMap<NetEnvi, NetUrlHosts> getAllNetUrlHosts();
}
