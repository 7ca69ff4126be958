/*
 * An empty public class with no fields, methods or behavior.
 */
package app.face.manager;

public class ConfigTag {}
