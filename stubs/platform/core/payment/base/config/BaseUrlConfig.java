/* Stand-in for the pay platform's server addresses of one kind (outside code by this product's
 * maker): a first address and two fall-backs. */
package platform.core.payment.base.config;

public class BaseUrlConfig {

    private final String firstUrl;
    private final String secondUrl;
    private final String thirdUrl;

    public BaseUrlConfig(String firstUrl, String secondUrl, String thirdUrl) {
        this.firstUrl = firstUrl;
        this.secondUrl = secondUrl;
        this.thirdUrl = thirdUrl;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }
}
