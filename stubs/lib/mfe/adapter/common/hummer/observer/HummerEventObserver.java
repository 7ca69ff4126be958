/* Stand-in for the MFE adapter's page event observer contract (outside code by this product's
 * maker); the platform's own (app.platform.services.StandInServices.Events) tracks each event. */
package lib.mfe.adapter.common.hummer.observer;

public interface HummerEventObserver {

    void onEvent(String tag, String event);
}
