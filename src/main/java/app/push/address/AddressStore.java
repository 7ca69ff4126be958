/*
 * Holds one push server address, an IP string and a port, in a single lazily created instance per
 * process. The address lives only in fields set through the setters, and the port stays 0 until
 * setPort is called.
 */
package app.push.address;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

public class AddressStore {
    public static volatile AddressStore instance;

    public  static final String KEY_IP = "ip";

    public static final String KEY_PORT = "port";

    public AtomicBoolean initialized = new AtomicBoolean(false);

    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    public Context context;

    public String ip;

    public int port;

    public AddressStore(Context context) {
        this.context = context;
    }

    public String getIp() {
        return ip;
    }




    /**
     * Double-checked locking. The first test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from both constructing it. The volatile
     * field makes the finished object visible to other threads. Only the first caller's context is
     * kept, and contexts passed on later calls are ignored.
     */
    public static AddressStore getInstance(Context context) {
        if( instance == null){
            synchronized (AddressStore.class){
                if(instance==null){
                    instance = new AddressStore(context);
                }
            }
        }

        return instance;
    }

    private void initPreferences(){
        if(initialized.compareAndSet(false, true)){
            preferences = context.getSharedPreferences("push_address", Context.MODE_PRIVATE);
            editor = preferences.edit();

        }
    }

    public int getPort() {
        return port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void reset(){

    }

    public void release(){

    }
}
