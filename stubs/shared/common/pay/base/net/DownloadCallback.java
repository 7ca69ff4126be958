/* Stand-in for the pay base library's download callback (outside code by this product's maker). */
package shared.common.pay.base.net;

public interface DownloadCallback {

    void onProgress(int progress);

    void onFailure();

    void onSuccess();
}
