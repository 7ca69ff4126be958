/*
 * Central push hub. Listeners register under the string key of their push type, and incoming
 * messages go either to every listener under a key or only to those whose topic matches. Each
 * ShareController loaded at construction is told about registrations and unregistrations,
 * initialised with a context, dismissed on stop, and asked for KeyValue entries that are passed to
 * AccountManager.connectAccount. Sending and connection status are delegated to a PushConnection
 * set from outside. Without one, sends are dropped and isConnected reports false. Call init before
 * startComponents, which uses the stored context.
 */
package app.push.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.push.manager.DPushType;

import app.factories.ProviderLoader;
import app.push.net.PushPrefs;
import app.push.net.PushReceiver;
import push.account.AccountManager;
import push.account.KeyValue;
import app.share.controller.ShareController;
import app.logging.Logger;
import app.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push manager
 */
public class PushManager {
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static PushManager instance;

    public PushConnection connection;

    public Logger logger = LoggerFactory.getLogger("DiDiPush");

    /**
     * Maps each push type key to its listeners. The inner HashSets are changed only inside
     * synchronized methods, and the dispatch methods copy them before calling out.
     */
    public ConcurrentHashMap<String, Set<PushListener>> listenersByKey;

    /**
     * Global receivers handed raw bytes by notifyCallbacks. Because this is a HashSet, adding the
     * same receiver twice keeps one entry.
     */
    public Set<PushReceiver> callbacks;

    public Set<ShareController> components;

    /**
     * @param connection
     * {@link PushConnection}
     */
    public void setConnection(PushConnection connection) {
        this.connection = connection;
    }

    public synchronized boolean unregisterPush(PushListener listener) {
        if (listener == null || listener.getPushType() == null) {
            return  false;
        }
        // Components are notified only when a set already exists for this key. The return value
        // says whether the listener was actually in that set, so a listener never registered under
        // an existing key still triggers handleResult and returns false.
        String key = listener.getPushType().c();
        logger.info("AbsPushComponent unregisterPush,listener = " + listener + ",key = " + key );

        Set<PushListener> result = this.listenersByKey.get(key);

        if (result != null && !TextUtils.isEmpty(key)) {
            for (ShareController comp : components) {
                comp.handleResult(listener);
            }
            return result.remove(listener);
        }
        return false;
    }

    public PushManager() {
        this.listenersByKey = new ConcurrentHashMap<String, Set<PushListener>>();
        this.callbacks = new HashSet<PushReceiver>();
        this.components = new HashSet<ShareController>();


        // Components are loaded once here; later calls never rescan the providers.
        ProviderLoader<ShareController> componentList = ProviderLoader.load(ShareController.class);

        for (ShareController component : componentList) {
            components.add(component);
        }
    }

    public Context context;

    public void init(Context context) {
        // The application context is stored so the singleton does not keep a shorter-lived context
        // alive. The components, however, receive the context exactly as passed in.
        this.context = context.getApplicationContext();
        for (ShareController component : components) {
            component.init(context);
        }
    }

    public void stop() {
        for (ShareController component : components) {
            component.dismiss();
        }
    }
    /**
     * Synchronizing on the class means concurrent first calls still create only one instance.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Dispatcher push content to [listener] of target pushKey
     *
     * @param pushKey
     * @param content
     * {@link PushMessage}
     * @param topic 主题
     * {@link PushListener}
     */
    public synchronized void dispatchTopic(String pushKey, PushMessage content, String topic) {
        Set<PushListener> result = this.listenersByKey.get(pushKey);
        logger.info("dispatcherPush,pushKey = " + pushKey + ",topic = " + topic);
        if (result != null && !result.isEmpty()) {
            // The loop iterates a copy, so onPush may register or unregister listeners without
            // breaking it. Because this method holds the monitor, such calls re-enter on the same
            // thread.
            Set<PushListener> targets = new HashSet<PushListener>(result);
            for (PushListener lis : targets) {
                logger.info("lis = " + lis + ",topic = " + topic );
                // TextUtils.equals treats two nulls as equal. A null topic therefore reaches only
                // listeners whose getTopic returns null.
                if (TextUtils.equals(topic, lis.getTopic())) {
                    logger.info("dispatcherPush to target [" + lis + "], pushKey = " + pushKey + ",topic = " + topic);
                    lis.onPush(content);
                }
            }
        }
    }

    /**
     * Unlike connectAccount, this calls AccountManager even when no component supplied a view,
     * passing an empty array. It also uses the stored context, which is null until init runs.
     */
    public void startComponents() {
        List<KeyValue> shareViews = new ArrayList<KeyValue>();
        for (ShareController component : components) {
            logger.info("start ShareController = " + component);
            KeyValue kv = component.getShareView();
            if (kv != null) {
                shareViews.add(kv);
            }
        }

        KeyValue[] kvs = new KeyValue[shareViews.size()];
        for (int i = 0; i < kvs.length; i++) {
            kvs[i] = shareViews.get(i);
        }
        AccountManager.connectAccount(context, kvs);
    }

    public synchronized void removeReceiver(PushReceiver receiver) {
        this.callbacks.remove(receiver);
    }

    /**
     * @return
     * true：connected, false:disconnected
     */
    public boolean isConnected() {
        if (connection == null) {
            return false;
        }
        return connection.isConnected();
    }

    /**
     * @param key
     * @param content
     * @param listener
     */
    public synchronized void dispatchToListener(String key, final PushMessage content, PushListener listener) {
        // The key is only logged. The listener is called directly whether or not it is registered,
        // and a null listener throws NullPointerException.
        logger.info("dispatcherPush,pushKey = " + key + ",listener = " + listener);
        listener.onPush(content);
    }

    /**
     * Dispatcher push content to listeners by pushKey
     * @param key
     * DPushType push status
     * Use {@link DPushType}
     * @param content for dispatch
     */
    public synchronized void dispatch(String key, PushMessage content) {
        // Every listener under the key receives the message whatever its topic, unlike
        // dispatchTopic.
        Set<PushListener> result = this.listenersByKey.get(key);
        logger.info("dispatcherPush,pushKey = " + key + ",content = " + content);
        if (result != null && !result.isEmpty()) {
            Set<PushListener> targets = new HashSet<PushListener>(result);
            for (PushListener listener : targets) {
                listener.onPush(content);
            }
        }
    }

    /**
     * Register push service
     *
     */
    public synchronized void registerPush(PushListener listener) {
        if (listener == null || listener.getPushType() == null) {
            return ;
        }
        DPushType pushType = listener.getPushType();
        logger.info("registerPush. status = " + pushType + "listener = " + listener + ",topic = " + listener.getTopic());
        String key = pushType.c();
        // The first registration for a key creates its set. Since the method is synchronized, this
        // get-then-put cannot race with another registration or unregistration.
        Set<PushListener> result = listenersByKey.get(key);
        if (result == null) {
            result = new HashSet<PushListener>();
            listenersByKey.put(key, result);
        }
        // Registering the same listener twice keeps one set entry, yet route is still called on
        // every component each time.
        result.add(listener);

        for (ShareController component : components) {
            component.route(listener);
        }
    }

    /**
     * Add receiver for global callback
     *
     * @param callback
     */
    public synchronized void addCallback(PushReceiver callback) {
        callbacks.add(callback);
    }

    /**
     * Notify global callbacks
     *
     * @param data
     * The original data
     */
    public synchronized void notifyCallbacks(byte[] data, Context context) {
        Set<PushReceiver> targets = new HashSet<PushReceiver>(callbacks);
        for (PushReceiver receiver : targets) {
            receiver.onReceive(data, context);
        }
    }

    /**
     * Add reconnection listener
     *
     * @param listener
     */
    public void registerReconnectionListener(ReconnectionListener listener) {
        logger.info("registerReconnectionListener. listener = " + listener);
        // A listener registered before setConnection is dropped, not queued.
        if (connection!=null) {
            connection.addReconnectionListener(listener);
        }
    }

    /**
     * Send data to server
     *
     * @param sendCode
     * Send code
     * @param data
     * The data to be sent to the server
     */
    public void sendPush(int sendCode, byte[] data) {
        // The shorter overloads pass null for extra and for the callback.
        sendPush(sendCode,data, null);
    }

    public void sendPush(int sendCode, byte[] data, byte[] extra) {
        if (connection != null)
            connection.send(sendCode, data, extra, null);
    }

    public void sendPush(int sendCode, byte[] data, byte[] extra, PushRequestCallback callback) {
        if (connection != null)
            connection.send(sendCode, data, extra, callback);
    }

    /**
     * Obtain push token
     *
     * @param context  As context
     * @param account  As account number
     * @return String value of push token
     */
    public String getPushToken(Context context, String account) {
        return PushPrefs.getPushId(context, account);
    }

    public void onUserLogout(Context context) {

    }

    public void connectAccount(Context context) {
        List<KeyValue> shareViews = new ArrayList<KeyValue>();
        for (ShareController component : components) {
            KeyValue kv = component.createShareView(context);
            if (kv != null) {
                shareViews.add(kv);
            }
        }
        int size = shareViews.size();
        // Returns without calling AccountManager when no component supplies a view.
        if (size == 0) {
            return;
        }

        logger.debug("user login connectAccount");

        KeyValue[] kvs = new KeyValue[shareViews.size()];
        for (int i = 0; i < size; i++) {
            kvs[i] = shareViews.get(i);
        }
        AccountManager.connectAccount(context, kvs);
    }

}
