/*
 * RPC result whose data field holds one CarInfoItem.
 */
package com.garvilix.cube.adapter.priteren;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

/**
 * func： 车辆信息返回对象
 */
public class BeanCarInfo extends BaseRpcResult {
    public CarInfoItem data;
}
