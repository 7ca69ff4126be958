package app.normerix.pay;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.garmetro.finance.hebe";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "psnger";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String SDK_VERSION = "2.0.35";

  public static final String MANHATTAN_URL = "https://cashier.example/hebe";

  public static final String PAY_URL = "https://wallet.example/web_wallet";
}
