/*
 * Log sink given to d_2.a in NimbleApplicationDelegate.initSdks; each message is written at info
 * level through that delegate's logger, prefixed with "relinker: ".
 */
package app.delegate;

import d.i.a.d_2;

public class RelinkerLogAdapter implements d_2.d_3 {

  public final NimbleApplicationDelegate delegate;

  public RelinkerLogAdapter(NimbleApplicationDelegate NimbleApplicationDelegate) {
    this.delegate = NimbleApplicationDelegate;
  }

  @Override
  public void log(String str) {
    NimbleApplicationDelegate.getLogger(delegate).info(
            "relinker: " + str);
  }
}
