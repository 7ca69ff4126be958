/* Stand-in for the pay platform's page-router factory (outside code by this product's maker): the
 * router a page host opens other pages through. The engine stand-in keeps it for the host; it opens
 * no page of its own. */
package platform.core.payment.base.router.factory;

public interface RouterFactory {
}
