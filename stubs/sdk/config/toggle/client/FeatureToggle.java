/* Part of the remote-config SDK stand-in (outside code): one toggle under the name the vision
 * code uses; its answer is the config stand-in's (lib.common.config.toggle). */
package sdk.config.toggle.client;

public interface FeatureToggle {

    boolean isAllowed();
}
