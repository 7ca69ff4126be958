package app.base.toggle.core;

/** A toggle's parameters (apollo.core.ApolloParams is one): a value by key, or the default. */
public interface ToggleParams {
    <T> T getParam(String key, T defaultValue);
}
