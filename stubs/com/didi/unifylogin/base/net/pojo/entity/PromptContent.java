/*
 * Stand-in for the sign-in SDK's prompt line (the SDK itself can't be had): one titled line of a
 * prompt screen.
 */
package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;

public class PromptContent implements Serializable {
    private int type;
    private String tag;
    private String title;
    private String msg;
    private String desc;

    public int getType() {
        return type;
    }

    public PromptContent setType(int type) {
        this.type = type;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public PromptContent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromptContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PromptContent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getDesc() {
        return desc != null ? desc : msg;
    }

    public PromptContent setContent(String content) {
        this.desc = content;
        return this;
    }
}
