package com.didi.payment.auth.open.feature.param;

/**
 * The app a verify is opened for; it picks the channel source and the mini program's app id.
 */
public enum ProjectName {
    DIDI,
    SODA,
    DIENTERPRISE,
    BLORD,
    LOVEOLD
}
