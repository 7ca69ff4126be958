/*
 * Supplies a frame-end name, with "AppFrameEnd" defined as a shared constant.
 */
package app.account;

public interface FrameEndProvider {

    String FRAME_END_NAME = "AppFrameEnd";

    String getFrameEndName();
}
