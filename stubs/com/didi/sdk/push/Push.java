/*
 * Stand-in for the push SDK's long-connection client (outside code: a native socket client to the
 * push server, a server that can't be had and is not rebuilt). It keeps what it logs (heartbeat,
 * business type, the channel asked for) and never connects, as no push
 * server is at hand: isConnected stays false, a request answers -1 (ResultCodes.RESULT_ERROR) and
 * each channel start is reported to the error listener as a network error (110,
 * ResultCodes.CODE_NETWORK_ERROR). destory is the SDK's spelling.
 */
package com.didi.sdk.push;

import android.content.Context;
import android.util.Log;

import app.push.net.ErrorListener;
import app.push.net.ResultCodes;

public class Push {
    private static final String TAG = "Push";
    private volatile ErrorListener errorListener;
    private int heartbeatSec;
    private int businessType;
    private String channel;

    public void init(Context context) {
    }

    public void startLoop() {
    }

    public void stopLoop() {
    }

    public void setHeartbeatInterval(int sec) {
        heartbeatSec = sec;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /** Sets the error listener. */
    public void a(ErrorListener listener) {
        errorListener = listener;
    }

    public void startConnChannel(String host, int port, int role, String account, String token, byte[] startPacket) {
        channel = host + ":" + port;
        Log.i(TAG, "channel " + channel + " role " + role + " (" + (startPacket == null ? 0 : startPacket.length)
                + " bytes, business " + businessType + ", heartbeat " + heartbeatSec + " s): no push server");
        ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(ResultCodes.CODE_NETWORK_ERROR);
        }
    }

    public void stopConnChannel() {
        channel = null;
    }

    public boolean isConnected() {
        return false;
    }

    public int request(int version, byte[] header, int timeout, byte[] payload, boolean compressed) {
        return ResultCodes.RESULT_ERROR;
    }

    public void destory() {
        stopConnChannel();
        errorListener = null;
    }
}
