// Stand-in for the face SDK's event: the appeal web page finished.
package sdk.face.base.event;

public class H5DoneEvent {
}
