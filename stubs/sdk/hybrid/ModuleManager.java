/* Stand-in for the hybrid SDK's module registry (outside code): a module class registered under a
 * namespace is what pages may call there. Pages may call modules only from this machine (where the
 * backend stand-in serves them) or from local files; any other host is refused. */
package sdk.hybrid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;

public final class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public static void register(String namespace, Class<?> moduleClass) {
        NamespaceRegistry.namespaceMap.put(namespace, new NamespaceEntry(moduleClass));
    }

    /** Whether a page at this url may call the bridge. */
    public boolean isWhitelisted(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && ("localhost".equals(host) || "127.0.0.1".equals(host));
    }

    /** The module classes a page at this url may call: all registered ones, none off the whitelist. */
    public List<Class<?>> resolve(Context context, String url) {
        if (!isWhitelisted(context, url)) {
            return Collections.emptyList();
        }
        List<Class<?>> modules = new ArrayList<>();
        for (NamespaceEntry entry : NamespaceRegistry.namespaceMap.values()) {
            modules.add(entry.getModuleClass());
        }
        return modules;
    }
}
