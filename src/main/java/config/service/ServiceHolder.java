/*
 * Lazily creates one process-wide holder of the HomeApi client, built with the application context
 * from CubeApplication. getInstance uses double-checked locking on the class, and the volatile
 * field makes the finished instance visible to other threads.
 */
package config.service;

import android.content.Context;

import com.garmetro.garvilix.cube.CubeApplication;

import app.home.api.HomeApi;
import app.rpc.core.ServiceFactory;

public class ServiceHolder {
    public static volatile ServiceHolder instance;

    public Context context;
    public HomeApi service;

    public ServiceHolder(Context context){
        this.context = context;
        // The client is created once, here in the constructor, with the key from defaultKey.
        service = new ServiceFactory(context).create(HomeApi.class, defaultKey());
    }

    public static ServiceHolder getInstance() {
        if (null == instance) {
            synchronized (ServiceHolder.class) {
                if (null == instance) {
                    instance = new ServiceHolder(CubeApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private String defaultKey() {
        return "";
    }

    public void release() {
    }

}
