/*
 * Registers each ActivityDelegate found by DelegateRegistry with an ActivityDelegateManager and
 * tags it with a BizInfo named by the string passed alongside it.
 */
package app.delegate;

import com.didi.sdk.app.delegate.ActivityDelegate;

import app.sdk.base.biz.info.BizInfo;

public class ActivityDelegateCallback implements DelegateRegistry.CallBack<ActivityDelegate> {
  public final ActivityDelegateManager manager;

  public ActivityDelegateCallback(ActivityDelegateManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(String str, ActivityDelegate service) {
    // Added before its BizInfo is set; the manager's set drops a delegate equal to one already
    // present.
    ActivityDelegateManager.getDelegates(manager).add(service);
    BizInfo bizInfo = new BizInfo();
    bizInfo.setName(str);
    service.setBizInfo(bizInfo);
  }
}
