package cysaro.core;

/**
 * Empty type whose only use is as a constructor argument that CysaRoConfig ignores.
 */
public class ConstructorMarker {
}
