/*
 * Base node of a singly linked fallback chain run by DemotionWork. Subclasses supply goToNext and
 * doWork, and doNext resumes the chain after this node.
 */
package com.didi.didipay.linked;

import java.io.Serializable;

public abstract class DemotionChainAction implements DemotionChain, Serializable {
    //下一步节点
    public DemotionChainAction next;
    //所属的工作链
    public DemotionWork work;
    //是否已转入下一步
    public boolean isDemotion = false;

    //执行下一步
    public void doNext() {
        // Without an owning work, doNext only sets this flag.
        isDemotion = true;
        if (work != null) {
            work.runNext(this);
        }
    }

    //设置所属的工作链
    public void setWork(DemotionWork work) {
        this.work = work;
    }

    //回退时的执行
    public void doBack() {

    }
}
