/*
 * Base of the sign-in request types: it stores the scene number and turns any subclass's fields
 * into a string map. Every constructor that takes a context ends in the int one, and the context
 * itself is not kept.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every sign-in request carries: the scene it is made for.
 */
public class BaseParam implements Serializable {
    public int scene;

    public BaseParam() {
    }

    public BaseParam(Context context) {
        this(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
    }

    public BaseParam(Context context, int sceneNum) {
        this.scene = sceneNum;
    }

    public BaseParam(Context context, LoginScene loginScene) {
        // A null scene falls back to SCENE_UNDEFINED's number, the same as the one-argument
        // constructor.
        this(context, loginScene == null ? LoginScene.SCENE_UNDEFINED.getSceneNum() : loginScene.getSceneNum());
    }

    /** The request's fields as text, for a page address's query. */
    public Map<String, String> toParamMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // toJsonTree(this) uses the runtime class, so the subclass's fields come out alongside
        // scene. Gson leaves null fields out, so an unset ticket adds no key.
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            // A primitive goes in as plain text, so scene 3 becomes "3" and a string loses its
            // quotes; an array or object goes in as its JSON text.
            map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return map;
    }
}
