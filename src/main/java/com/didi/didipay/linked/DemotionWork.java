/*
 * Links DemotionChainAction nodes through next with addAction and runs them from head with start.
 * The first node whose goToNext returns false does its doWork and ends the run; a later doNext on
 * it continues from the node after it.
 */
package com.didi.didipay.linked;

import java.io.Serializable;

public class DemotionWork implements Serializable {

    public DemotionChainAction head;
    public DemotionChainAction tail;

    private void runFrom(DemotionChainAction begin) {
        DemotionChainAction action = begin;
        while (action != null) {
            try {
                // True means this node is skipped; reaching the end of the chain just returns.
                if (!action.goToNext()) {
                    action.doWork();
                    return;
                }
                action = action.next;
            } catch (Exception e) {
                e.printStackTrace();
                // A node that throws gets doBack, and the run moves on to the next node.
                action.doBack();
                action = action.next;
            }
        }
    }

    public void addAction(DemotionChainAction action) {
        if (head == null || tail == null) {
            head = action;
            tail = action;
        } else {
            tail.next = action;
            tail = action;
        }
        action.setWork(this);
    }

    public void runNext(DemotionChainAction action) {
        runFrom(action.next);
    }

    public void start() {
        runFrom(head);
    }
}
