// Stand-in for the face SDK's event: the appeal web page was cancelled.
package sdk.face.base.event;

public class H5CancelEvent {
}
