/*
 * Factory for the only EnvInfoProvider provider; each call() returns a new LogFileProvider.
 */
package app.factories;

import app.env.LogFileProvider;

import java.util.concurrent.Callable;

public final class LogFileProviderFactory implements Callable<LogFileProvider> {
    @Override
    public LogFileProvider call() throws Exception {
        return new LogFileProvider();
    }
}
