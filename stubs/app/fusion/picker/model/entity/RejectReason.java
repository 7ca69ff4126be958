/*
 * The picker library's reason for turning a picked item down (outside code), shown to the user.
 */
package app.fusion.picker.model.entity;

public class RejectReason {
    public final String message;

    public RejectReason(String message) {
        this.message = message;
    }
}
