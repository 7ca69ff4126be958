package app.trace.base;

/**
 * 空标记类
 */
public class EmptyMarkerE {
}
