// Stand-in for the scanner library's result callback: a read code, or the points found on the way.
package app.sdk.scan.overlay;

import com.google.zxing.ResultPoint;

import java.util.List;

import app.scan.overlay.ScanResult2;

public interface ResultListener {
    void onResult(ScanResult2 result);

    void onResultPoints(List<ResultPoint> resultPoints);
}
