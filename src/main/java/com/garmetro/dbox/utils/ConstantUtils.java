/*
 * Shared constants: base URLs and endpoint paths for HTTP requests, and the BLE service and notify
 * characteristic UUIDs that DboxDispatchManager matches ignoring case. They also cover the event
 * name OmegaUtils logs under, interface result codes 1 to 7, a frame header and the command code
 * values. getRequestFullUrl is the one method; it joins the base URL chosen by
 * StaticUtils.sRequestEnv with a path from REQUEST_URL.
 */
package com.garmetro.dbox.utils;

public class ConstantUtils {
    /**
     * 正式环境地址
     */
    public static final String REQUEST_FULL_URL_RELEASE = "https://api.example";

    /**
     * 接口测试地址
     */
    public static final String REQUEST_FULL_URL_DEV = "https://api-test.example";

    /**
     * No separator is added, so each path must begin with a slash, as every REQUEST_URL entry
     * does. Example: with sRequestEnv at RELEASE, GET_TOKEN yields the release base followed by
     * /iov/cmd/dbox/getToken.
     */
    public static String getRequestFullUrl(String url) {
        if (StaticUtils.sRequestEnv == RequestEnv.RELEASE) {
            return REQUEST_FULL_URL_RELEASE + url;
        } else {
            // Any value other than RELEASE reaches this branch and gets the test base, including
            // DEV and null.
            return REQUEST_FULL_URL_DEV + url;
        }
    }

    /**
     * 蓝牙连接服务UUID
     */
    public static final String SERVICE_UUID = "0000FFE3-0000-1000-8000-00805f9b34fb";

    /**
     * 蓝牙写入特征UUID
     */
    public static final String WRITE_CHARACTERISTIC_UUID = "0000FFE4-0000-1000-8000-00805f9b34fb";

    /**
     * 蓝牙通知~读取特征UUID
     */
    public static final String NOTIFY_CHARACTERISTIC_UUID = "0000FFE5-0000-1000-8000-00805f9b34fb";

    /**
     * 埋点事件名
     */
    public static final String OMEGA_LOG_EVENT = "tech_obd_exception_event";

    /**
     * 请求URL
     */
    public static class REQUEST_URL {

        /**
         * get auth cmds
         */
        public static final String GET_AUTH_CMDS = "/iov/cmd/dbox/getAuthCmd";

        /**
         * get cmds
         */
        public static final String GET_CMDS = "/iov/cmd/dbox/getCmds";

        /**
         * 获取token
         */
        public static final String GET_TOKEN = "/iov/cmd/dbox/getToken";
        /**
         * 获取新token
         */
        public static final String GET_NEW_TOKEN = "/iov/cmd/dbox/getNewToken";

        /**
         * 升级接口
         */
        public static final String UPGRADE = "/iov/cmd/dbox/upgrade";
        /**
         * 解绑用户
         */
        public static final String REMOVE_USER_ACK = "/iov/cmd/dbox/removeUserAck";
        /**
         * 网络控车
         */
        public static final String CTRL = "/iov/cmd/dbox/ctrl";

        /**
         * 上报控车结果
         */
        public static final String CTRL_RESULT = "/iov/cmd/dbox/ctrlResult";

        /**
         * 把用户C端加密数据同步回服务器
         */
        public static final String SYNC_DIDI_C = "/iov/cmd/dbox/syncDidiC";

        /**
         * 用户C端通过dbox同步加密数据
         */
        public static final String SYNC_USER_C = "/iov/cmd/dbox/syncUserC";
        /**
         * 用户C端通过dbox同步加密数据CALLBACK
         */
        public static final String SYNC_USER_C_ACK = "/iov/cmd/dbox/syncAck";

        /**
         * 授权成功后的回调
         */
        public static final String AUTH_ACK = "/iov/cmd/dbox/authAck";

        /**
         * A bare path, like every entry in REQUEST_URL; getRequestFullUrl turns it into a full
         * URL.
         */
        public static final String INIT_ACK = "/iov/cmd/dbox/initAck";

        public static final String INIT_SECRET_ACK = "/iov/cmd/dbox/initSecretAck";
    }

    public static final int MAX_BLE_FAILED_COUNT = 1;
    public static final int MAX_LOCAL_TOKEN = 5;

    /**
     * 封装接口通用返回字段
     */
    public static class CommonResult {
        /**
         * 发送成功
         */
        public static final int RES_SEND_SUCCESS = 1;
        /**
         * 发送失败
         */
        public static final int RES_SEND_FAILED = 2;
        /**
         * dbox接收到命令
         */
        public static final int RES_DBOX_RECEIVED = 3;
        /**
         * 可能正在执行
         */
        public static final int RES_PENDING = 4;
        /**
         * 执行成功
         */
        public static final int RES_EXECUTE_SUCCESS = 5;
        /**
         * 执行失败
         */
        public static final int RES_EXECUTE_FAILED = 6;
        /**
         * 执行超时
         */
        public static final int RES_EXECUTE_TIMEOUT = 7;
    }


    /**
     * 帧头
     */
    public static byte[] C6 = new byte[]{(byte)0xef, (byte)0xfe, 0x00, 0x00, (byte) 0xC6, (byte) 0xC7};

    /**
     * 控车指令码
     */
    public static class Command {
        /**
         * These are plain ints, so 0xc0 to 0xc7 stay 192 to 199; as Java bytes the same bits would
         * read as -64 to -57.
         */
        public static final int C0 = 0xc0;
        public static final int C1 = 0xc1;
        public static final int C2 = 0xc2;
        public static final int C3 = 0xc3;
        public static final int C4 = 0xc4;
        public static final int C5 = 0xc5;
        public static final int C6 = 0xc6;
        public static final int C7 = 0xc7;
    }
}
