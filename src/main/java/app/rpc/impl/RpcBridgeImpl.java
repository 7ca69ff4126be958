/*
 * Adapts RpcBridge to the static Apollo API. Each method passes its argument straight to Apollo,
 * either to look up a toggle by session name or to add or remove a request listener.
 */
package app.rpc.impl;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;
import app.core.toggle.sdk.model.RequestConfig;
import app.core.toggle.sdk.rpc.RpcBridge;

public class RpcBridgeImpl implements RpcBridge {
   @Override
   public ApolloToggle resolveSession(String sessionName) {
      return Apollo.getToggle(sessionName);
   }

   @Override
   public Boolean allow(String sessionName) {
      // Looks the toggle up again on each call and returns its allow() result boxed as a Boolean.
      return Apollo.getToggle(sessionName).allow();
   }

   @Override
   public void addListener(RequestConfig requestConfig) {
      Apollo.addListener(requestConfig);
   }

   @Override
   public void removeListener(RequestConfig requestConfig) {
      Apollo.removeListener(requestConfig);
   }
}
