/*
 * UI update handler for the hybrid context that ignores every update request and its arguments.
 */
package app.weex.share;

import fusion.core.container.UpdateUIHandler;

public class UpdateUIHandlerImpl implements UpdateUIHandler {

    public final FusionContextImpl owner;

    public UpdateUIHandlerImpl(FusionContextImpl owner) {
        this.owner = owner;
    }

    @Override
    public void updateUI(String s, Object... objects) {

    }
}
