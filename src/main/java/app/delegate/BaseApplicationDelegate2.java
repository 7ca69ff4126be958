/*
 * Base type for application-level delegates. It provides empty lifecycle hooks to override, the
 * Application injected by setApplication, a BizInfo slot filled by the loader callback, and
 * process-name checks through ProcessUtils.
 */
package app.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.text.TextUtils;

import app.sdk.base.biz.info.BizInfo;
import app.core.BizInfoAware;
import app.util.ProcessUtils;

public abstract class BaseApplicationDelegate2 implements BizInfoAware {
  public Application application;
  public BizInfo bizInfo;

  public void onCreate(Application application) {
  }

  public void onDestroy(Application application) {
  }

  public void onTrimMemory(Application application, int i) {
  }

  public void onConfigurationChanged(Configuration configuration, Application application) {
  }

  public void setApplication(Application application2) {
    this.application = application2;
  }

  /**
   * Reads the stored application, so it relies on setApplication having run. A null or empty
   * process name yields false; otherwise any name containing ":loaddex" yields true.
   */
  public boolean isLoadDexProcess() {
    String processName = getProcessName(application);
    return !TextUtils.isEmpty(processName) && processName.contains(":loaddex");
  }

  public static String getProcessName(Context context) {
    return ProcessUtils.getProcessName(context);
  }

  /**
   * Passes this process's own pid to isCurrentProcess.
   */
  public boolean isMainProcess(Context context) {
    return isCurrentProcess(context, Process.myPid());
  }

  // The pid is not used by the check.
  public static boolean isCurrentProcess(Context context, int i) {
    return ProcessUtils.isMainProcess(context);
  }

  @Override
  public BizInfo getBizInfo() {
    return this.bizInfo;
  }

  @Override
  public void setBizInfo(BizInfo BizInfo) {
    this.bizInfo = BizInfo;
  }
}
