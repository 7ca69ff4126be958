package com.didi.didipay.linked;

/**
 * One step of a fallback chain (DemotionWork): whether the chain goes on past it to the next step,
 * and its work when it is the step that runs.
 */
public interface DemotionChain {

    boolean goToNext();

    void doWork();
}
