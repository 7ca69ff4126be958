/*
 * Shared tuning values for buffers, retries, heartbeat, timeouts, file chunking and key sizes.
 */
package app.push.net;

/**
 * 常量定义类
 */
public interface PushConstants {

    int READ_BUFFER_SIZE = 1024;
    int WRITE_BUFFER_SIZE = 1024;
    int MAX_RETRY = 5;
    int CONNECT_RETRY = 5;

    int HEARTBEAT_INTERVAL = 30;
    int MAX_FAILURES = 3;
    int PING_RETRY = 5;

    /**
     * 100 * 1024 = 102400, which is exactly 100 chunks of CHUNK_SIZE.
     */
    int MAX_FILE_SIZE = 100 * 1024;
    int CHUNK_SIZE = 1024;

    int PROTOCOL_VERSION = 1;

    int BACKOFF_BASE = 5;
    int TIMEOUT_SECONDS = 5;
    int RECONNECT_DELAY = 15;

    int KEY_LENGTH = 16;
    int IDLE_TIMEOUT = 120;
    int SOCKET_TIMEOUT = 30;

    int IV_LENGTH = 16;
    int BLOCK_SIZE = 128;
}
