/*
 * getInstance delegates to the static factory field, a HolderFactory by default. Since the field
 * is public and not final, replacing it changes what getInstance returns.
 */
package app.home.util;

import app.lifecycle.LazySingleton;

public class SingletonHolder {
    public static  LazySingleton<SingletonHolder> factory = new HolderFactory();
    public            static SingletonHolder  getInstance(){
        return factory.get();
    }
    public void release(){
    }


}
