/*
 * Token response: data is the list of strings TokenUtlis stores.
 */
package com.garmetro.dbox.network.bean;

import java.util.List;

/**
 * 接口返回的token，需要能缓存
 */
public class BeanToken extends BaseBean {
    public List<String> data;
}
