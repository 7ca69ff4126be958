// Stand-in for the scanner library's scan result: the code that was read from a preview frame.
package app.scan.overlay;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class ScanResult2 {
    private final Result result;

    public ScanResult2(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public String getText() {
        return result.getText();
    }

    public BarcodeFormat getBarcodeFormat() {
        return result.getBarcodeFormat();
    }
}
