/*
 * Event payload that names a page and carries two flags, refresh and notifyDataSetChanged. Both
 * flags stay false unless one of the longer constructors sets them. @Keep keeps the class and its
 * member names through code shrinking.
 */
package com.garvilix.cube.adapter;

import androidx.annotation.Keep;

@Keep
public class EventMsgSimpleList{

    public boolean refresh;

    public boolean notifyDataSetChanged;// 是否需要刷新

    public String pageName;
    public EventMsgSimpleList(String pageName) {
        this.pageName = pageName;
    }

    public EventMsgSimpleList(String pageName, boolean refresh) {
        this.pageName = pageName;
        this.refresh = refresh;
    }

    public EventMsgSimpleList(String pageName, boolean refresh, boolean notifyDataSetChanged) {
        this.pageName = pageName;
        this.refresh = refresh;
        this.notifyDataSetChanged = notifyDataSetChanged;
    }

}
