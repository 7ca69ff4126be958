/*
 * Holds the process-wide Application and wires up analytics and debug tooling at startup. onCreate
 * stores the Application in theApp, then initialises Omega with uid, city and phone providers plus
 * a channel, starts ForegroundTracker and installs DoraemonKit. doInitTask runs a one-time
 * DeviceInfoTask through TM on the first getAppContext call, so callers get the Application only
 * after that task has been handed over.
 */
package com.garmetro.garvilix.global;

import android.app.Application;
import android.content.Intent;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;
import app.global.CityIdProvider;
import app.global.DeviceInfoTask;
import app.global.PassengerUidProvider;
import app.global.PhoneProvider;
import app.core.ForegroundTracker;
import app.global.WebDoorCallbackImpl;

/**
 * 应用全局APP初始化代理类
 */
@AutoRegister(value = IApplicationDelegate.class)
public class CFGlobalApplicationInitDelegate extends BaseApplicationDelegate {
  /**
   * Set after the first doInitTask call whether or not the task threw, so the task is not
   * attempted again.
   */
  public static boolean initedGlobalParams = false;

  public static TaskManager TM = new TaskManager("first-appliction");

  private void initOmegaSDK(Application application, Intent intent) {
    Omega.init(application);
    Omega.setDebugModel(false);
    Omega.setGetUid(new PassengerUidProvider(this));
    Omega.setGetCityId(new CityIdProvider(this));
    Omega.setGetPhone(new PhoneProvider(this));
    // 设置渠道号
    if (intent != null) {
      Omega.setChannel(intent.getStringExtra("____channel_id"));
    } else {
      Omega.setChannel(SystemUtil.getChannelId());
    }
  }

  public static void doInitTask() {
    if (initedGlobalParams) {
      return;
    }
    try {
      TM.a(new DeviceInfoTask(Task.RunningStatus.WORK_THREAD)).c();
    } catch (Throwable e) {
    }
    initedGlobalParams = true;
  }

  /**
   * Returns null until onCreate has stored the Application.
   */
  public static Application getAppContext() {
    doInitTask();
    return theApp;
  }

  public static Application theApp;

  @Override
  public void onCreate(Application application, Intent intent) {
    theApp = application;
    initOmegaSDK(theApp, intent);
    ForegroundTracker.init(theApp);

    DoraemonKit.install(theApp);
    DoraemonKit.setWebDoorCallback(new WebDoorCallbackImpl(this));
  }

  @Override
  public int initPriority() {
    return -1;
  }

}
