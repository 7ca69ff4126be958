package app.addcar;

import app.lifecycle.LazySingleton;

public final class CachedCarInfoRepositoryFactory extends LazySingleton<CachedCarInfoRepository> {
  /**
   * Builds the repository on the application context.
   */
  @Override public CachedCarInfoRepository create() {
    return new CachedCarInfoRepository();
  }
}
