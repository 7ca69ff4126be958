package app.common.supplier;

/** Stand-in for a support library's supplier type (outside code): gives a value when asked. */
public interface ValueSupplier<T> {
    T get();
}
