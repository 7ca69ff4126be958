package com.didi.payment.auth.open.feature.param;

import java.io.Serializable;

/**
 * 签约验证参数: the product line to sign for, whether cash is offered, the estimated price
 * (sent with a query that offers cash) and the app it is opened for.
 */
public class VerifyParam implements Serializable {

    public int productLine;
    public boolean isSupportCash;
    public int estimatePrice;
    public ProjectName projectName = ProjectName.DIDI;
}
