package login.api;

/**
 * What the app hands the sign-in module at its start (LoginInitializer.initLogin); no built line
 * reads a value of it (the left-out EnvironmentProviderImpl is its reader).
 */
public class LoginParams {
}
