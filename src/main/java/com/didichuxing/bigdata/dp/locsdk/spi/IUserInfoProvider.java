/*
 * Contract for supplying the current user's token, uid, phone and plate number.
 */
package com.didichuxing.bigdata.dp.locsdk.spi;

import vendor.base.host.meta.annotation.Keep2;

/**
 * 获取用户的相关信息
 */
@Keep2
public interface IUserInfoProvider {
    String getToken();

    String getUid();

    String getPhone();

    String getPlateNumber();
}
