package com.garmetro.finance.hebe;

import org.junit.rules.ExternalResource;

import app.normerix.pay.HebeConstants;

/** The hebe sheet sets the poll count and interval (static) from its order: a test's rule that
 * puts back after the test the values it found before. */
public class HebePollSettings extends ExternalResource {
    private int count;
    private int intervalMs;

    @Override
    protected void before() {
        count = HebeConstants.RETRY_COUNT;
        intervalMs = HebeConstants.RETRY_INTERVAL_MS;
    }

    @Override
    protected void after() {
        HebeConstants.RETRY_COUNT = count;
        HebeConstants.RETRY_INTERVAL_MS = intervalMs;
    }
}
