/*
 * Linked-list node that carries a packet and its handler. A shared static pool, guarded by its own
 * monitor, reuses nodes instead of allocating one per request.
 */
package app.taskqueue;

import app.push.net.BasePacket;
import app.push.net.PacketHandler;

import java.util.ArrayList;
import java.util.List;

public final class RequestTask {

	public RequestTask(PacketHandler cb,BasePacket payload) {
		callback = cb;
		this.payload = payload;
	}

	public PacketHandler callback;//数据包回调函数
	public BasePacket payload;//这就是数据包
	public RequestTask next;

	public static final List<RequestTask> pool = new ArrayList<RequestTask>();

	// 链表节点池，避免对象不断的申请于释放
	public static RequestTask obtain(PacketHandler callback,BasePacket payload) {
		synchronized (pool) {
			final int N = pool.size();
			if (N > 0) {
				// Takes the last element, so the ArrayList does not shift. All three fields are
				// reset, so no stale link survives.
				RequestTask task = pool.remove(N-1);
				task.payload = payload;
				task.callback = callback;
				task.next = null;
				return task;
			}
		}

		return new RequestTask(callback,payload);
	}

	public static final int MAX_POOL_SIZE = 100;
	public static void recycle(RequestTask task) {
		// Fields are cleared before pooling, so pooled nodes hold no packets. Recycling a node
		// still linked in a queue would cut that queue. Nodes beyond 100 in the pool are dropped.
		task.payload = null;
		task.callback = null;
		task.next = null;
		synchronized (pool) {
			if (pool.size() < MAX_POOL_SIZE) {
				pool.add(task);
			}
		}
	}
}
