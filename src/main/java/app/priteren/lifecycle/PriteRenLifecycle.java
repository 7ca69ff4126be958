package app.priteren.lifecycle;

/**
 * The lifecycle of Car Center module.
 *
 */
public interface PriteRenLifecycle {

    /**
     * Start the lifecycle of Car Center module。
     */
    void start();

    /**
     * Stop the lifecycle of Car Center module。
     */
    void stop();
}
