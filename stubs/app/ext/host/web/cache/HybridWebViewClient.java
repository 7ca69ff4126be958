/* Stand-in for the hybrid SDK's client of a FusionWebView that no hybrid container hosts (outside
 * code): the page's bridge urls go to the app's fusion client, over the modules the web view holds
 * and the activity it stands in; page events go on to the delegate client. */
package app.ext.host.web.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.didi.onehybrid.container.FusionWebView;

import app.hybrid.cache.FusionWebViewClient;
import fusion.core.container.UpdateUIHandler;
import shared.sdk.hybrid.context.HybridContext;

public class HybridWebViewClient extends FusionWebViewClient {

    public HybridWebViewClient(FusionWebView webView) {
        super(new ViewContext(webView));
    }

    /** The web view's own page: its activity, its modules, and that activity's chrome when it takes UI updates. */
    static final class ViewContext implements HybridContext {
        private final FusionWebView webView;

        ViewContext(FusionWebView webView) {
            this.webView = webView;
        }

        @Override
        public Activity getActivity() {
            Context c = webView.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            return c instanceof Activity ? (Activity) c : null;
        }

        @Override
        public FusionWebView getWebView() {
            return webView;
        }

        @Override
        public Object getExportModuleInstance(Class moduleClass) {
            return webView.getExportModuleInstance(moduleClass);
        }

        @Override
        public UpdateUIHandler getUpdateUIHandler() {
            Activity activity = getActivity();
            return activity instanceof UpdateUIHandler ? (UpdateUIHandler) activity : null;
        }
    }
}
