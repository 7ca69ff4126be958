/*
 * Keeps a per-user history of services, read from config preferences under ALL_SERVICES_KEY with a
 * key built from the current uid plus "history". loadServiceMap caches the map and reloads it when
 * the uid changes, and getServices returns a snapshot list of its values. Writes go through a
 * HistoryWriter run on the IO scheduler and observed on the main thread, so saveHistory returns
 * without waiting for the write.
 */
package com.garmetro.garvilix.global.util;

import com.google.gson.annotations.SerializedName;

import app.gateway.AmGateway;
import app.ui.input.HistoryWriter;
import app.config3.AmConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryServiceManager {

  public static volatile HistoryServiceManager instance;
  public static final String HISTORY_SUFFIX = "history";

  public static final String ALL_SERVICES_KEY = "allHistoryServices";


  /**
   * One history entry; the SerializedName annotations fix its JSON field names.
   */
  public static class DiDiService implements Serializable {
    @SerializedName("buId")
    public String buId;
    @SerializedName("buName")
    public String buName;
    @SerializedName("url")
    public String url;
    @SerializedName("needLogin")
    public boolean needLogin;


    public DiDiService(String buId_, String buName_, String url_, boolean needLogin_) {
      buId = buId_;
      buName = buName_;
      url = url_;
      needLogin = needLogin_;
    }
  }

  public LinkedHashMap<String, DiDiService> services;
  public String lastUid;

  private String buildHistoryKey() {
    String uid = AmGateway.getInstance().getUid();
    // For uid 42 the key is 42history.
    return new StringBuilder(uid).append(HISTORY_SUFFIX).toString();
  }

  private LinkedHashMap<String, DiDiService> loadServiceMap() {
    // 缓存按uid区分，用户变化时重新读取
    if (services != null && lastUid != null && lastUid.equals(AmGateway.getInstance().getUid())) {
      return services;
    }

    lastUid = AmGateway.getInstance().getUid();
    Object historyObject = AmConfig.current().switchPreferences(ALL_SERVICES_KEY).getObject(buildHistoryKey());
    if (historyObject != null && historyObject instanceof Map) {
      services = (LinkedHashMap<String, DiDiService>)historyObject;
    } else {
      // 按访问顺序排列
      services = new LinkedHashMap<String, DiDiService>(10, 0.75f, true);
    }
    return services;
  }

  public static LinkedHashMap<String, DiDiService> getServiceMap(HistoryServiceManager manager) {
    return manager.loadServiceMap();
  }

  public static String getHistoryKey(HistoryServiceManager manager) {
    return manager.buildHistoryKey();
  }

  /**
   * Double-checked locking on the volatile instance creates a single manager.
   */
  public static HistoryServiceManager getInstance() {
    if (null == instance) {
      synchronized (HistoryServiceManager.class) {
        if (null == instance) {
          instance = new HistoryServiceManager();
        }
      }
    }
    return instance;
  }

  public ArrayList<DiDiService> getServices() {
    return new ArrayList<HistoryServiceManager.DiDiService>(loadServiceMap().values());
  }

  public void recordHistory(final long serviceId, final String serviceName, final String serviceImgUrl, final boolean isDefault) {
    // An id of -1 is ignored; others are saved under their decimal string, e.g. 17 becomes "17".
    if (serviceId == -1) {
      return;
    }
    saveHistory(serviceId + "", serviceName, serviceImgUrl, isDefault);
  }

  public void saveHistory(final String service, final String serviceName, final String serviceImgUrl, final boolean isDefault) {
    Observable.create(new HistoryWriter(this, service, serviceName, serviceImgUrl, isDefault)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
  }
}
