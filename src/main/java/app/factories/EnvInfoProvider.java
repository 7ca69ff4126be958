package app.factories;

/**
 * The service the registry lists the log file provider under (app.env.LogFileProvider). Nothing
 * loads it by this type and no caller names a member.
 */
public interface EnvInfoProvider {
}
