/* Stand-in for the hybrid SDK's bridge call record under the name the Weex fusion module builds
 * (outside code): the same as fusion.core.bridge.BridgeCall. */
package shared.platform.fusion.bridge;

import fusion.core.bridge.BridgeCall;

public class JsRequest extends BridgeCall {
}
