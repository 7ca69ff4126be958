package app.addcar;

import app.lifecycle.LazySingleton;

public final class CachedCarInfoRepositoryFactory extends LazySingleton<CachedCarInfoRepository> {
  /**
   * Builds the repository on the application context.
   */
  @Override public CachedCarInfoRepository create() {
    CachedCarInfoRepository carInfoRepository2 = new CachedCarInfoRepository();
    return carInfoRepository2;
  }
}
