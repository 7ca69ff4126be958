package app.callback;

/**
 * token 失效处理器
 */
public interface Invalidatable {

    /**
     * ServiceUtils loads this for token errors. Only the first implementation found is called.
     */
    void invalidate();
}
