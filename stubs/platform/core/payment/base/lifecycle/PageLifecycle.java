/* Stand-in for the pay platform's page lifecycle (outside code by this product's maker): what a
 * page hears of its host's life. */
package platform.core.payment.base.lifecycle;

public interface PageLifecycle {

    void willAppear();

    void didComplete();

    void onResume();

    void onPause();
}
