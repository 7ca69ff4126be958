/*
 * Boots the app's framework from an application delegate. setApplication publishes the Application
 * to a static field here and in NimbleApplication. onCreate then sets up the router, the listed
 * libraries and device utilities, and installs a ConfigRegistry provider built from the
 * AppFrameDataGenerator service. It also launches SwarmLauncher, passing this listener. When the
 * framework reports started, frameworkEvent loads incubators by descending priority, wrapped by an
 * optional SwarmHook.
 */
package app.delegate;

import android.app.Application;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.didi.sdk.app.NimbleApplication;
import com.didi.sdk.app.swarm.Activator;
import com.didi.sdk.data.NimbleLoader;
import com.didi.sdk.util.SystemUtil;

import app.factories.ProviderLoader;
import app.factories.annotation.AutoRegister;
import app.ext.swarm.launcher.SwarmLauncher;
import app.config.ConfigRegistry;
import app.sdk.base.device.DeviceIdUtil;
import app.sdk.base.frame.AppFrameDataGenerator;
import app.logging.Logger;
import app.logging.LoggerFactory;
import app.account.Initializer;
import app.account.NimbleServiceLoader;
import app.util.ProcessUtils;
import app.util.TimingRecorder;
import app.sdk.router.setup.Router2;
import app.sdk.spi.ServiceRegistry;
import d.i.a.g_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

public class NimbleApplicationDelegate extends BaseApplicationDelegate2
    implements FrameworkListener {

  public static final String TAG = "NimbleApplicationDelegate";
  /**
   * Filled by setApplication and read through getApplication in frameworkEvent, so setApplication
   * must run first; ApplicationDelegateManager.notifyCreate does call it before onCreate.
   */
  public static Application sharedApplication;
  /**
   * Names handed one by one, with the application, to the object built in initSdks, in array
   * order.
   */
  public static final String[] soLibraries = new String[]{
          "conceal",
          "didiwsg",
          "signkey",
  };
  public Logger logger = LoggerFactory.getLogger("NimbleApplicationDelegate");


  /**
   * Static accessor that RelinkerLogAdapter uses to write through this delegate's logger.
   */
  public static Logger getLogger(NimbleApplicationDelegate nimbleApplicationDelegate) {
    return nimbleApplicationDelegate.logger;
  }

  public static Application getApplication() {
    return sharedApplication;
  }

  private void initSdks(Application application) {

    // Passes a RelinkerLogAdapter, whose log method writes through this logger with a prefix.
    g_2 relinker = d.i.a.d_2.a(
            new RelinkerLogAdapter(this));
    for (String load : soLibraries) {
      relinker.a().a(application, load);
    }

    DeviceIdUtil.init(application);
    SystemUtil.init(application);

  }

  private void initIncubators(Application application) {

    // Collects the AutoRegister annotation of each Initializer class from ServiceRegistry;
    // priority and alias come only from that annotation, not from the instance.
    List<AutoRegister> incList = new ArrayList<>();
    Iterator<Initializer> it = ServiceRegistry.getInstance()
        .iterator(Initializer.class);
    while (it.hasNext()) {
      incList.add(it.next().getClass().getAnnotation(AutoRegister.class));
    }
    // Collections.sort is stable, so for priorities 1, 10, 5 the load order is 10, 5, 1, and ties
    // keep registry order.
    Collections.sort(incList, new IncubatorPriorityComparator(this));

    logger.info("listIncubatorProvider size:" + incList.size());
    for (AutoRegister reg : incList) {
      logger.info(
          "init incubator=" + reg.alias() + "  priority:" + reg.priority());
      NimbleLoader.getInstance().load(reg.alias(),
          application);
    }

  }

  @Override
  public void onDestroy(Application application) {
    super.onDestroy(application);
  }

  @Override
  public void frameworkEvent(FrameworkEvent frameworkEvent) {
    int eventType = frameworkEvent.getType();
    // Type 1 is logged as started and runs the incubator sequence; type 2 is only logged; any
    // other type is ignored.
    switch (eventType) {
      case 1:
        logger.info("Swarm framework started");
        // The first SwarmHook provider, if any; a null result skips both hook calls, but the
        // incubators still load.
        SwarmHook swarmHook = ProviderLoader.load(SwarmHook.class)
                .getFirst();
        if (swarmHook != null) {
          swarmHook.onBeforeIncubators(getApplication());
        }
        initIncubators(getApplication());
        if (swarmHook != null) {
          swarmHook.onAfterIncubators(getApplication());
        }
        break;
      case 2:
        logger.info("Swarm framework error");
        break;
    }
  }

  @Override
  public void setApplication(Application application) {
    // Stores the application in NimbleApplication's static field "b".
    try {
      Field declaredField = NimbleApplication.class.getDeclaredField("b");
      declaredField.setAccessible(true);
      declaredField.set(NimbleApplication.class, application);
    } catch (Exception e) {
      // A reflection failure is only printed; sharedApplication below is still set.
      e.printStackTrace();
    }
    NimbleApplicationDelegate.sharedApplication = application;
  }

  @Override
  public void onCreate(Application application) {
    logger.info("NimbleApplicationDelegate onCreate");
    // Loads the AsyncTask class here.
    AsyncTask.class.toString();
    String processName = ProcessUtils.currentProcessName();
    TimingRecorder.getInstance().recordEnd(processName, TAG, "DRouter");
    Router2.init(application);
    TimingRecorder.getInstance().recordStart(processName, TAG, "DRouter");
    TimingRecorder.getInstance().recordEnd(processName, TAG, "initUtils");
    initSdks(application);
    TimingRecorder.getInstance().recordStart(processName, TAG, "initUtils");


    TimingRecorder.getInstance().recordEnd(processName, TAG, "AppFrameDataGenerator");
    // The generator comes from NimbleServiceLoader. Without one, no config provider is set and the
    // framework is never launched, so frameworkEvent and the incubators never run from here.
    AppFrameDataGenerator dataGenerator = NimbleServiceLoader.load(AppFrameDataGenerator.class);
    TimingRecorder.getInstance().recordStart(processName, TAG, "AppFrameDataGenerator");
    if (dataGenerator != null) {
      logger.debug("init app AppFrameDataGenerator");
      // RequiredPackagesAdapter answers getKeys with the generator's getExtraHeaders result.
      ConfigRegistry.getInstance()
          .setProvider(new RequiredPackagesAdapter(this, dataGenerator));

      TimingRecorder.getInstance().recordEnd(processName, TAG, "SwarmLauncher");
      // Passes this, as a FrameworkListener, alongside a new Activator and its DEFAULT_CONFIG.
      SwarmLauncher.getInstance().launch(application,
              new Activator(), Activator.DEFAULT_CONFIG, this);

      TimingRecorder.getInstance().recordStart(processName, TAG, "SwarmLauncher");

    } else {
      logger.error("init app frame fail,must extends AppFrameDataGenerator class and return value");
    }
  }

  @Override
  public void onTrimMemory(Application application, int i) {
    super.onTrimMemory(application, i);
  }

  @Override
  public void onConfigurationChanged(Configuration configuration, Application application) {
    super.onConfigurationChanged(configuration, application);
  }
}
