/*
 * Handles enqueued packet tasks in order on a worker that enqueue starts only when none is marked
 * running. The worker exits after a 60-second idle wait finds the queue still empty.
 */
package app.taskqueue;

import app.push.net.BasePacket;
import app.push.net.PacketHandler;

import java.util.concurrent.ExecutorService;

/**
 * 持续处理队列的类，空闲超时后退出
 */
public final class LoopingQueueDrainer implements Runnable {

	public final TaskQueue queue = new TaskQueue();
	public volatile boolean running;

	// 外部接口：入队
	public void enqueue(ExecutorService executor, PacketHandler callback, BasePacket payload) {
		RequestTask task = RequestTask.obtain(callback, payload);
		// The worker's exit check uses this same lock, so a task added while the worker exits is
		// either drained by it or starts a new worker.
		synchronized (this) {
			queue.add(task);
			if (!running) {
				running = true;
				executor.execute(this);
			}
		}
	}

	// 内部逻辑：出队
	@Override
	public void run() {
		boolean idleExit = false;
		try {
			for (;;) {
				RequestTask task = queue.take(1000 * 60);
				if (task == null) {
					// 在锁内再次检查队列，与入队互斥
					synchronized (this) {
						task = queue.poll();
						if (task == null) {
							running = false;
							idleExit = true;
							return;
						}
					}
				}
				PacketHandler callback = task.callback;
				if (callback != null) {
					callback.handle(task.payload);
				}
				RequestTask.recycle(task);
			}
		} catch (InterruptedException e) {
			// 不恢复 Thread.interrupt() 的状态
		} finally {
			// After an interrupt or a handler exception, clearing running lets the next enqueue
			// start a new worker.
			if (!idleExit) {
				running = false;
			}
		}
	}
}
