/*
 * Common errno and errmsg fields that each response bean here inherits.
 */
package com.garmetro.dbox.network.bean;

/**
 * 网络请求返回的基础字段类
 */
public class BaseBean {
    public int errno;
    public String errmsg;
}
