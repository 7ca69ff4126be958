/* Stand-in for the hybrid SDK's container contract (outside code): what a bridge module gets from
 * the page that hosts it. Modules are built with a public constructor taking a HybridContext. */
package shared.sdk.hybrid.context;

import android.app.Activity;

import com.didi.onehybrid.container.FusionWebView;

import fusion.core.container.UpdateUIHandler;

public interface HybridContext {

    Activity getActivity();

    FusionWebView getWebView();

    Object getExportModuleInstance(Class moduleClass);

    UpdateUIHandler getUpdateUIHandler();
}
