/*
 * Response carrying a single pass-through command string in data.
 */
package com.garmetro.dbox.network.bean;

/**
 * 透传的命令
 */
public class BeanInstruction extends BaseBean {

    public String data;

}
