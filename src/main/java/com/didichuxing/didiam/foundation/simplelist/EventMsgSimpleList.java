/*
 * Message holding a page name plus two flags, refresh and notifyDataSetChanged. The shorter
 * constructors let a sender omit the trailing flags, which then stay false.
 */
package com.didichuxing.didiam.foundation.simplelist;

import android.support.annotation.Keep;

@Keep
public class EventMsgSimpleList {

    public String pageName;//页面名用于区分是那个页面发的
    public boolean refresh;
    public boolean notifyDataSetChanged;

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
