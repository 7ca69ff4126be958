/*
 * Shared integer codes: result codes from 100 to 190 in steps of 10, connection states 0 to 2, and
 * negative error codes from -1 to -22.
 */
package app.push.net;

public interface ResultCodes {
    int CODE_UNKNOWN = 190;
    int CODE_INVALID_DATA = 180;
    int CODE_CANCELLED = 170;
    int CODE_RETRY = 160;
    int CODE_CLOSED = 150;
    int CODE_SERVER_ERROR = 140;
    int CODE_AUTH_FAILED = 130;
    int CODE_TIMEOUT = 120;
    int CODE_NETWORK_ERROR = 110;
    int CODE_100 = 100;

    /**
     * Values 1 and 2 match ConnectionState in PushConnection2, but disconnected here is 0 while
     * closed there is 3.
     */
    int STATE_CONNECTED = 2;
    int STATE_CONNECTING = 1;
    int STATE_DISCONNECTED = 0;

    int RESULT_ERROR = -1;

    int ERROR_NEG_2 = -2;

    int ERROR_NEG_3 = -3;
    int ERROR_NEG_4 = -4;
    int ERROR_NEG_5 = -5;
    int ERROR_NEG_6 = -6;
    int ERROR_NEG_7 = -7;
    int ERROR_NEG_8 = -8;
    int ERROR_NEG_9 = -9;
    int ERROR_NEG_10 = -10;
    int ERROR_NEG_11 = -11;
    int ERROR_NEG_12 = -12;
    int ERROR_NEG_13 = -13;
    int ERROR_NEG_14 = -14;
    int ERROR_NEG_15 = -15;
    int ERROR_NEG_16 = -16;
    int ERROR_NEG_17 = -17;
    int ERROR_NEG_18 = -18;
    int ERROR_NEG_19 = -19;
    int ERROR_NEG_20 = -20;
    int ERROR_NEG_21 = -21;
    int ERROR_NEG_22 = -22;
}
