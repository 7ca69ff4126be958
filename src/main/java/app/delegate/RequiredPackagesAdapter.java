/*
 * Config key provider installed in ConfigRegistry by NimbleApplicationDelegate.onCreate. getKeys
 * returns whatever the AppFrameDataGenerator's getExtraHeaders returns, read on each call rather
 * than cached.
 */
package app.delegate;

import app.config.KeyListProvider;
import app.sdk.base.frame.AppFrameDataGenerator;

public class RequiredPackagesAdapter implements KeyListProvider {

  public final NimbleApplicationDelegate delegate;
  public final AppFrameDataGenerator generator;

  public RequiredPackagesAdapter(NimbleApplicationDelegate NimbleApplicationDelegate,
      AppFrameDataGenerator dataGenerator) {
    this.delegate = NimbleApplicationDelegate;
    this.generator = dataGenerator;
  }


  @Override
  public String[] getKeys() {
    return generator.getExtraHeaders();
  }
}
