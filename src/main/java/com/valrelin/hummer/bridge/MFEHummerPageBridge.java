/*
 * Lets Hummer scripts close the current activity or open a page. openPage builds a request from
 * the URI, adds each params entry to it as an extra, and then sends it.
 */
package com.valrelin.hummer.bridge;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import f.e.w.u_2;
import mfe.base.hummer.util.PageManager;

import java.util.Map;

@Component("MFEHummerPageBridge")
public class MFEHummerPageBridge {
    @JsMethod("closePage")
    public static void closePage(){
        PageManager.getInstance().getCurrentActivity().finish();
    }

    @JsMethod("openPage")
    public static void openPage(String uri,Map<String,Object> params){
        f.e.q.c.a request = f.e.q.c.a.a(uri);
        // A null params map is accepted, and the request then carries only the URI.
        if (params != null) {
            params.forEach(request::putExtra);
        }
        request.a(u_2.b);
    }
}
