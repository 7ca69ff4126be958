/*
 * Stand-in for the environment SDK's log file provider (outside code: app.env has no file of the
 * app), listed in the app's service table under EnvInfoProvider. No line of the app calls a
 * member of it, so it declares none.
 */
package app.env;

import app.factories.EnvInfoProvider;

public class LogFileProvider implements EnvInfoProvider {
}
