// Stand-in for the touch collection SDK's listener (outside code): told each finished gesture.
package lib.sdk.basics.touch;

import com.didichuxing.dfbasesdk.touch.TouchData;

import java.util.List;

public interface TouchDataListener {
    void reportTouchData(List<TouchData> data);
}
