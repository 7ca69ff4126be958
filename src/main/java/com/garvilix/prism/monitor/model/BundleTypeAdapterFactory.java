/*
 * Gson factory that supplies a BundleTypeAdapter for Bundle and its subclasses, passing this
 * factory and the Gson instance.
 */
package com.garvilix.prism.monitor.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.prism.monitor.model.BundleTypeAdapter;

public class BundleTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its next factory for every type other than Bundle.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }

        // Unchecked cast, reached only when T is Bundle or a subtype.
        return (TypeAdapter<T>) new BundleTypeAdapter(this, gson);
    }
}
