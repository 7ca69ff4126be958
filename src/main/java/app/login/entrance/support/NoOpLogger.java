/*
 * Accepts log messages and discards them, because log has an empty body.
 */
package app.login.entrance.support;

import loginsdk.log.LogListener;

public class NoOpLogger implements LogListener {

    @Override
    public void log(String message) {

    }
}
