/*
 * Part of the pay SDK's stand-in (outside code that can't be had): the pay SDK's logger under the
 * name these callers import; it is the one logger f.e.j0.b.l.PayLogger (the system log).
 */
package shared.core.pay.base.util;

import f.e.j0.b.l.PayLogger;

public class PayLogUtil extends PayLogger {
}
