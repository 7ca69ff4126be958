/*
 * Runnable that blocks until its CountDownLatch reaches zero and then passes its loader to
 * ModuleLoader.load. Several tasks sharing one latch are all released together.
 */
package app.module.manager;

import java.util.concurrent.CountDownLatch;

public class ModuleLoadTask implements Runnable{
    public final ModuleLoader loader;
    public final CountDownLatch latch;

    public ModuleLoadTask(ModuleLoader loader, CountDownLatch latch) {
        this.loader = loader;
        this.latch = latch;
    }

    @Override
    public void run() {
        // keep waiting on the latch until it opens, even if interrupted
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                // Each interruption is logged and the wait is retried, and the thread's interrupt
                // status is not restored.
                e.printStackTrace();
            }
        }
        // Reached only after await has returned normally.
        ModuleLoader.load(loader);
    }
}
