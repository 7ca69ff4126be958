package sdk.quality.config;

public final class BuildConfig {
    
    public static final boolean debug = false;
    public static final String initPackage = "com.example.mas.sdk.quality.init";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.1.28";

}
