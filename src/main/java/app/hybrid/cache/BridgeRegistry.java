/*
 * Looks up bridge methods across registered BridgeModule providers. The search runs in
 * registration order, so the first provider that resolves a method name wins.
 */
package app.hybrid.cache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.sdk.fusion.bridge.BridgeModule;

/**
 * BridgeRegistry
 *
 */
public class BridgeRegistry {

  public List<BridgeModule> providers = new ArrayList<>();

  /**
   * 注册 provider
   */
  public void register(BridgeModule provider) {
    providers.add(provider);
  }

  /**
   * 根据 method 获取对应的 Method
   */
  public Method findMethod(String method) {
    for (BridgeModule provider : providers) {
      Method m = provider.findMethod(method);
      if (m != null) {
        return m;
      }
    }
    return null;
  }

  /**
   * 根据 method 获取对应的 class
   */
  public Class findOwnerClass(String method) {
    // Runs the same search as findMethod, but returns the module class of the provider that
    // resolved the name, or null.
    for (BridgeModule provider : providers) {
      Method m = provider.findMethod(method);
      if (m != null) {
        return provider.getModuleClass();
      }
    }
    return null;
  }

  /**
   * Joins every provider's names in registration order and keeps duplicates. Providers that return
   * null are skipped, and an entry that fails getString is logged and left out.
   */
  public JSONArray getMethodNames() {
    JSONArray methodNames = new JSONArray();
    for (BridgeModule provider : providers) {
      JSONArray methods = provider.getMethodNames();
      if (methods != null) {
        int len = methods.length();
        for (int i = 0; i < len; i++) {
          try {
            methodNames.put(methods.getString(i));
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return methodNames;
  }

}
