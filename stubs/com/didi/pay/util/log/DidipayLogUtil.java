/* Part of the pay SDK's stand-in (outside code that can't be had): the pay SDK's logger under the
 * name the wallet's log bridge imports; it is the one logger f.e.j0.b.l.PayLogger (the system log),
 * with its verbose level. */
package com.didi.pay.util.log;

import f.e.j0.b.l.PayLogger;

public class DidipayLogUtil extends PayLogger {

    public static void verbose(String tag, String module, String msg) {
        android.util.Log.println(android.util.Log.VERBOSE, tag, module + " " + msg);
    }
}
