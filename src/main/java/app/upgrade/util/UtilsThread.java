/*
 * Thread that fills the SdkUtils serial cache once, off the caller's thread.
 */
package app.upgrade.util;

/**
 * 工具类线程
 *
 */
public final class UtilsThread extends Thread {

    public UtilsThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        SdkUtils.getSerial();
    }
}
