package app.push.net;

import okio.ByteString;

/**
 * What a push channel is opened with: the server's address and the account's role and token, and
 * the fields PushImplV5 lays out in the channel's start packet (extra bytes, time, nonce, flags,
 * version, user and device ids, app key, signature and two options).
 */
public class DataListener {
    public String host;
    public int port;
    public int role;
    public String account;
    public String token;
    public ByteString extraBytes = ByteString.EMPTY;
    public long timestamp;
    public long nonce;
    public int flags;
    public int version;
    public String userId = "";
    public int opt1;
    public int opt2;
    public String deviceId = "";
    public String appKey = "";
    public String signature = "";

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getRole() {
        return role;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public ByteString getExtraBytes() {
        return extraBytes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getNonce() {
        return nonce;
    }

    public int getFlags() {
        return flags;
    }

    public int getVersion() {
        return version;
    }

    public String getUserId() {
        return userId;
    }

    public int getOpt1() {
        return opt1;
    }

    public int getOpt2() {
        return opt2;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSignature() {
        return signature;
    }
}
