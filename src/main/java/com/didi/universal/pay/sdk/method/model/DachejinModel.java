package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The ride-money choice that the reward page hands back (JSON "param_change_dachejin"): cancelled,
 * or its type (5 a deduction with its id, 6 the monthly card).
 */
public class DachejinModel implements Serializable {
    public boolean canceled;
    public int type;
    public String deduction_id;
}
