package app.addcar;

import app.lifecycle.LazySingleton;

public final class PresenterFactory extends LazySingleton<CarInfoRepository2> {
  /**
   * Builds the repository on the application context.
   */
  @Override public CarInfoRepository2 create() {
    CarInfoRepository2 carInfoRepository2 = new CarInfoRepository2();
    return carInfoRepository2;
  }
}
