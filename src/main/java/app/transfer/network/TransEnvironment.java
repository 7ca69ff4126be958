/*
 * Abstracts the platform calls TransferTask depends on: network type, roaming, thread start and
 * time.
 */
package app.transfer.network;

import android.content.Context;

/**
 * 传输任务依赖的平台环境：网络类型、漫游判断、线程启动和当前时间
 */
public interface TransEnvironment {
    Integer getNetworkType();

    boolean isRoaming(Context context);

    void startThread(Thread task);

    long currentTimeMillis();

}
