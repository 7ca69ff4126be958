/*
 * Callback for ApplicationDelegateManager's delegate loading: adds each BaseApplicationDelegate2
 * it receives to the manager's set and gives it a BizInfo whose name is the string passed with it.
 */
package app.delegate;

import app.sdk.base.biz.info.BizInfo;

public class ApplicationDelegateCallback implements DelegateRegistry.CallBack<BaseApplicationDelegate2> {
  public final ApplicationDelegateManager manager;

  public ApplicationDelegateCallback(ApplicationDelegateManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(String str, BaseApplicationDelegate2 baseApplicationDelegate) {
    ApplicationDelegateManager.getDelegates(manager).add(baseApplicationDelegate);
    BizInfo bizInfo = new BizInfo();
    bizInfo.setName(str);
    baseApplicationDelegate.setBizInfo(bizInfo);
  }
}
