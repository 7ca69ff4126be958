/*
 * Gives each packet task its own executor run: every execute call queues one task and submits one
 * run, and that run polls and handles one task.
 */
package app.taskqueue;

import app.push.net.BasePacket;
import app.push.net.PacketHandler;

import java.util.concurrent.ExecutorService;

/**
 * 单次执行类：每次提交只处理一个任务
 */
public final class QueueDrainer implements Runnable {

	public final TaskQueue queue = new TaskQueue();

	public void execute(ExecutorService executor, PacketHandler callback,BasePacket payload) {
		RequestTask task = RequestTask.obtain(callback, payload);
		queue.add(task);
		executor.execute(this);
	}

	// 接口：实现 Runnable
	@Override
	public void run() {
		// On a multi-thread executor, runs may overlap. Each run still takes the oldest queued
		// task, and a null poll does nothing.
		RequestTask task = queue.poll();
		if (task != null) {
			PacketHandler callback = task.callback;
			if (callback != null) {
				callback.handle(task.payload);
				RequestTask.recycle(task);
			}
		}
	}
}
