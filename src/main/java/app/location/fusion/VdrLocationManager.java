/*
 * Fronts a VDR engine and a GPS sensor collector behind one lazily created instance, relaying
 * locations, satellite status, NMEA, link info, geo points, FLP positions, modes and events to
 * whichever of the two handles each. init must be called first: before it both references are null
 * and most methods do nothing, while registerListener needs the engine to exist. setMode and
 * setTrackingState reach sensorTracer after checking only vdrEngine, relying on init to set both
 * together.
 */
package app.location.fusion;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Handler;

import app.vdr.sensor.GpsCollector;
import app.vdr.sensor.VdrBase;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

import app.location.flp.FlpLogReceiver;
import app.location.flp.config.FlpLogger;
import vdr.config.GpsFilterConfig;

// VDR管理器，负责惯性导航
public class VdrLocationManager {
    public Context context;
    // VDR引擎
    public VdrBase vdrEngine;
    // 传感器数据追踪
    public GpsCollector sensorTracer;

    /**
     * The holder class creates the shared instance on the first getInstance call.
     */
    private static class VdrManagerHolder {
        public static final VdrLocationManager instance = new VdrLocationManager();
    }

    public VdrLocationManager() {
    }

    public static VdrLocationManager getInstance() {
        return VdrManagerHolder.instance;
    }

    // 初始化VDR引擎
    public void init(Context context, Handler handler) {
        this.context = context;
        vdrEngine = VdrBase.create(context, handler, true);

        // The collector comes from GpsCollector.getInstance and is initialised with the same
        // handler as the engine.
        sensorTracer = GpsCollector.getInstance();
        sensorTracer.init(context, handler);
    }

    public void recordSensorTag(String tag) {
        if (sensorTracer != null)
            sensorTracer.feedMessage(tag);
    }

    // 设置模式
    public void setMode(int mode) {
        if (vdrEngine != null) {
            vdrEngine.setMode(mode);
            sensorTracer.feedStatus(mode);
        }
    }

    // 设置记录标签
    public void setRecordTag(String recordTag) {
        if (vdrEngine != null)
            vdrEngine.setTag(recordTag);
    }

    public DidiVDRLocation getVdrLocation() {
        if (vdrEngine != null) {
            DidiVDRLocation location = vdrEngine.getLocation();
            if (location != null) {
                // Only src values 1 and 2 are returned; any other value is logged and treated as
                // no location.
                if (location.src == 1 || location.src == 2)
                    return location;
                FlpLogger.log("[FLP.VDR] --> VDRManager2.getVDRLocation src tag invalid:" + location.src);
            }
        }
        return null;
    }

    public void setTrackingState(int state) {
        if (vdrEngine != null) {
            // The same state goes to the engine and to the collector's setMode.
            vdrEngine.setState(state);
            sensorTracer.setMode(state);
        }
    }

    // 启动VDR
    public void startVdr() {
        if (vdrEngine != null)
            vdrEngine.start();
    }

    // 停止VDR
    public void stopVdr() {
        if (vdrEngine != null)
            vdrEngine.stop();
    }

    // 启动传感器追踪
    synchronized public void startSensorTrace() {
        // A sample time of 0 or less leaves the collector stopped; synchronized keeps start and
        // stop from interleaving on this instance.
        long sampleTime = GpsFilterConfig.getInstance().getVdrSensorSampleTime();
        if (sensorTracer != null && sampleTime > 0) {
            sensorTracer.setIntervalSeconds(sampleTime);
            sensorTracer.start();
            FlpLogger.log("[FLP.VDR] --> start sensor trace with " + sampleTime);
        }
    }

    // 停止传感器追踪
    synchronized public void stopSensorTrace() {
        if (sensorTracer != null) {
            sensorTracer.stop();
            FlpLogger.log("[FLP.VDR] --> stop sensor trace at " + System.currentTimeMillis());
        }
    }

    // 注册日志监听
    public void registerListener(FlpLogReceiver listener) {
        vdrEngine.addLogListener(new LogDelegate(this, listener));
    }

    // 提交Location数据
    public void feedLocation(Location location) {
        // The collector sees each location before the engine does, and either one is skipped when
        // null.
        if (sensorTracer != null)
            sensorTracer.onLocation(location);
        if (vdrEngine != null)
            vdrEngine.feedLocation(location);
    }

    // 提交卫星状态数据
    public void feedGpsStatus(GpsStatus status) {
        // Satellite status goes only to the collector, not to the engine.
        if (sensorTracer != null)
            sensorTracer.onGpsStatus(status);
    }

    // 提交NMEA数据
    public void feedEvent(long timestamp, String nmea) {
        // NMEA data likewise goes only to the collector.
        if (sensorTracer != null)
            sensorTracer.onNmea(timestamp, nmea);
    }

    // 提交LinkInfo数据
    public void feedLinkInfo(VDRLinkInfo linkInfo) {
        if (vdrEngine != null)
            vdrEngine.feedLinkInfo(linkInfo);
    }

    // 提交GeoPoint数据
    public void feedGeoPoints(GeoPoint[] geoPoints) {
        if (vdrEngine != null)
            vdrEngine.feedGeoPoints(geoPoints);
    }

    // 提交FLPLocation数据
    public void feedFlpLocation(FLPLocation flpLocation) {
        if (vdrEngine != null) {
            // Copies position, timestamp, accuracy, bearing and coordinate type into a new
            // FLPPosition, then sets the strategy version, before handing it to the engine.
            FLPPosition flpPosition = new FLPPosition(
                    flpLocation.getLongitude(),
                    flpLocation.getLatitude(),
                    flpLocation.getTimestamp(),
                    flpLocation.getAccuracy(),
                    flpLocation.getBearing(),
                    flpLocation.getCoordinateType()
            );
            flpPosition.setFlpStrategyVersion(flpLocation.getFlpStrategyVersion());
            vdrEngine.feedPosition(flpPosition);
        }
    }

    // 上报事件
    public void reportEvent(boolean eventStart, Map<String, String> eventAttr) {
        if (vdrEngine != null)
            vdrEngine.reportEvent(eventStart, eventAttr);
    }
}
