/*
 * Singly linked first-in, first-out queue of RequestTask nodes, guarded by its own monitor, with a
 * timed blocking take.
 */
package app.taskqueue;

/**
 * 任务队列
 */
public final class TaskQueue {

	public RequestTask head;
	public RequestTask tail;

	// 入队
	public synchronized void add(RequestTask task) {
		if (task == null) {
			return;
		}

		if (tail != null) {
			tail.next = task;
			tail = task;
		} else {
			// A null tail means the queue is empty, so head is set to the same node.
			if (head == null) {
				tail = task;
				head = task;
			}
		}

		notifyAll();
	}

	// 出队
	public synchronized RequestTask poll() {
		RequestTask node = head;
		if (head != null) {
			head = head.next;
			if (head == null) {
				tail = null;
			}
		}

		return node;
	}

	public synchronized RequestTask take(int timeout) throws InterruptedException {
		// Waits at most once, for up to timeout ms (0 means no limit). A wakeup can still find the
		// queue empty and return null.
		if (head == null) {
			this.wait(timeout);
		}

		return poll();
	}
}
