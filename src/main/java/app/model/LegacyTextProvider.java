/*
 * Deprecated contract supplying text, which may throw, and its source.
 */
package app.model;

@Deprecated
public interface LegacyTextProvider {
    String getText() throws Exception;

    String getSource();
}
