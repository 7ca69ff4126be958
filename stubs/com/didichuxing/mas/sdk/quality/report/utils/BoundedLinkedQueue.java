package com.didichuxing.mas.sdk.quality.report.utils;

import java.util.LinkedList;

/** Stand-in for the quality SDK's bounded queue (outside code): adding past the limit drops the oldest. */
public class BoundedLinkedQueue<E> extends LinkedList<E> {
    private final int limit;

    public BoundedLinkedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public synchronized boolean add(E e) {
        super.add(e);
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }
}
