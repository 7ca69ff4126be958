/*
 * Converts one params value into a result. The bridge handlers auto-register under this interface.
 */
package jsbridge;

public interface ResultConverter<PARAMS, DATA> {
    DATA convert(PARAMS params);
}
