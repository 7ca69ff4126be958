// Stand-in for the face SDK's listener of a screen's touches (outside code): told each finished
// gesture of the screen.
package app.face.base.touch;

import com.didichuxing.dfbasesdk.touch.TouchData;

import java.util.List;

public interface TouchDataListener {
    void onTouchDataChanged(List<TouchData> touchData);
}
