/* Stand-in for the pay Hummer SDK's pay manager contract under its short package name (outside
 * code by this product's maker; the name left as the code has it): a payment's end goes to its
 * callback as a code (1 paid), a message and extra facts. */
package f.e.i0;

public interface PayManager {

    interface Callback {
        void onResult(int code, String msg, String extra);
    }

    void setCallback(Callback callback);
}
