/*
 * Bridges JS tracking calls (events, errors, raven events, request timings and pool clearing) to
 * one TrackerService. Unlike the other bridges, every method goes through getService, which calls
 * ServiceProvider.obtain only while the static field is null and reuses the stored instance after
 * that.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import app.platform.core.locator.ServiceProvider;
import app.platform.services.TrackerService;

import java.util.Map;

@Component("MFETracker")
public class MFETracker {

    public static TrackerService mTrackerService;

    /**
     * After the first non-null result, the field is returned as is and obtain is not called again;
     * if obtain returns null, the next call tries again.
     */
    public static TrackerService getService(){
        if (mTrackerService==null){
            // The field is null on this path, so obtain always receives null as its second
            // argument.
            mTrackerService = ServiceProvider.obtain(TrackerService.class,mTrackerService);
        }
        return mTrackerService;
    }

    @JsMethod("trackEvent")
    public static void trackEvent(String eventId,String eventName, Map<String, Object> params){
        getService().trackEvent(eventId,eventName,params);
    }

    @JsMethod("trackError")
    public static  void trackError(@NonNull String eventId,@NonNull  String requestName,@Nullable Exception exception,@Nullable Map<String,Object> extraParams){
        getService().trackError(eventId,requestName,exception,extraParams);
    }

    @JsMethod("trackRaven")
    public static void trackRaven(@NonNull String eventId, @NonNull String eventName, @Nullable Map<String, Object> params){
        getService().trackRaven(eventId,eventName,params);
    }


    @JsMethod("trackRequest")
    public static void trackRequest(@NonNull String ravenId,@NonNull String requestName,@Nullable String url,@Nullable Object param,@Nullable Object response, @NonNull long startTs, @NonNull long endTs, @NonNull int eventType){
        getService().trackRequest(ravenId, requestName,url,param,response, startTs, endTs, eventType);
    }

    @JsMethod("clearPool")
    public static void clearPool(@NonNull String ravenId){
        getService().clearPool(ravenId);
    }

}
