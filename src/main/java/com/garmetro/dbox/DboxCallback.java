/*
 * Listener for DBoxHandlerImpl status reports, e.g. 6 on token success and 7 on timeout.
 */
package com.garmetro.dbox;

public interface DboxCallback {
    void onDboxStatus(int status, String msg);
}
