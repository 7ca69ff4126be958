/*
 * Loads the BaseApplicationDelegate2 implementations through DelegateRegistry when built and
 * relays application lifecycle events to them in insertion order. Only notifyCreate calls
 * setApplication. A delegate's application field is therefore filled from that point on, while
 * notifyDestroy and notifyTrimMemory pass the application directly.
 */
package app.delegate;

import android.app.Application;

import app.util.ProcessUtils;
import app.util.TimingRecorder;

import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationDelegateManager extends DelegateRegistry<BaseApplicationDelegate2> {
  public Set<BaseApplicationDelegate2> delegates = new LinkedHashSet<>();
  public Application application;

  public ApplicationDelegateManager(Application application) {
    this.application = application;
    loadDelegates(BaseApplicationDelegate2.class, new ApplicationDelegateCallback(this));
  }

  public static Set getDelegates(ApplicationDelegateManager manager) {
    return manager.delegates;
  }

  public void addDelegate(BaseApplicationDelegate2 delegate) {
    delegates.add(delegate);
  }

  public void removeDelegate(BaseApplicationDelegate2 delegate) {
    delegates.remove(delegate);
  }

  public void notifyCreate() {
    String processName = ProcessUtils.currentProcessName();
    for (BaseApplicationDelegate2 next : delegates) {
      // Timing entries are keyed by process name and the delegate's class name, with one pair per
      // delegate.
      String name = next.getClass().getName();
      TimingRecorder.getInstance()
          .recordEnd(processName, name, "notifyOnCreateMethod");
      // Injected before onCreate, so overrides such as NimbleApplicationDelegate.setApplication
      // run first.
      next.setApplication(application);
      next.onCreate(application);

      TimingRecorder.getInstance()
          .recordStart(processName, name, "notifyOnCreateMethod");
    }
  }

  public void notifyDestroy() {
    for (BaseApplicationDelegate2 baseApplicationDelegate : delegates) {
      baseApplicationDelegate.onDestroy(application);
    }
  }

  public void notifyTrimMemory(int i) {
    for (BaseApplicationDelegate2 baseApplicationDelegate : delegates) {
      baseApplicationDelegate.onTrimMemory(application, i);
    }
  }
}
