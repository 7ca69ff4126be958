/*
 * Contract for an object that stores a BizInfo and returns it on request.
 */
package app.core;

import app.sdk.base.biz.info.BizInfo;

public interface BizInfoAware {

    /**
     * set bizinfo
     */
    public void setBizInfo(BizInfo bizInfo);

    /**
     * get bizinfo
     */
    public BizInfo getBizInfo();
}
