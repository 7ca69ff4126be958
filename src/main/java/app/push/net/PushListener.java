/*
 * Callbacks for push events, each carrying a type and a value. ListenerHub forwards onStatus and
 * onReceive to these.
 */
package app.push.net;

public interface PushListener {
    void onStart();

    void onReceive(int type, int value);

    void onStop();

    void onSend(int type, int value);

    void onStatus(int type, int value);

    void onDestroy();
}
