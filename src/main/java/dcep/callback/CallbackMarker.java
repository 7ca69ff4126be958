package dcep.callback;

/**
 * 只是起到 Callback 的标示作用
 */
public interface CallbackMarker {
}
