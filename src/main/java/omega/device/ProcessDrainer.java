/*
 * Reads and discards a process's error stream in 1024-byte chunks until end of stream, then closes
 * it, ignoring failures; LogcatReader runs it on a separate thread so the child's error output is
 * consumed while its standard output is read.
 */
package omega.device;

import java.io.InputStream;

public final class ProcessDrainer implements Runnable {

    public final Process process;

    public ProcessDrainer(Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        try {
            InputStream is = process.getErrorStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int count = is.read(buffer);
                if (count < 0) {
                    break;
                }
            }
            is.close();
        } catch (Throwable th) {
            // Ignore
        }
    }
}
