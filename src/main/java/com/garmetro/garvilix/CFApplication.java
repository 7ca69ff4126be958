/*
 * Application entry that gates most startup on privacy handling and on the process it runs in.
 * attachBaseContext runs before onCreate; it initialises the privacy manager and stores in
 * initEnabled whether privacy was handled, and onCreate returns right after the super call when
 * that is false. Otherwise, in the main process only, it sets up the device id and device info
 * helpers, the tracking SDK, the SDK initializer, the card registry and the framework, in that
 * order. shouldInitCube reports the same main-process test to the base class.
 */
package com.garmetro.garvilix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.didi.sdk.util.SystemUtil;
import com.garmetro.hyperlanesdk.HyperlaneSDK;
import com.garmetro.garvilix.cube.CubeApplication;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.global.OneLogActivator;

import app.util5.StringUtils;
import app.global.AppConstants;
import app.global.UserSessionUtil;
import app.main.FrameworkEventListener;
import app.privacy.PrivacyPermissionManager;
import app.home.util2.SdkInitializer;
import app.base.common.device.DeviceIdUtil;
import app.util.DeviceUtil2;
import app.device.DeviceInfo;
import app.sdk.framework.core.CardValidator;
import exposure.tracking.ExposureLog;
import feed.card.registry.CardLayoutConfig;
import feed.card.registry.CardRegistry;

import java.util.List;

import org.osgi.framework.FrameworkListener;

public class CFApplication extends CubeApplication {

    public boolean initEnabled = true;
    /**
     * Created with this application when the instance is built, and handed to the framework start
     * in initOneLog.
     */
    public FrameworkListener frameworkListener = new FrameworkEventListener(this);

    private void initOneLog() {
        // The manifest list is copied into an array sized to the list before the framework is
        // started with the activator and this listener.
        CardValidator.getInstance().startFramework(this,
                new OneLogActivator(), OneLogActivator.BUNDLE_MANIFESTS.toArray(new String[OneLogActivator.BUNDLE_MANIFESTS.size()]), frameworkListener);
    }

    private void initPlaceholder() {
    }

    private void initHyperlane() {
        HyperlaneSDK.getInstance().init(this, "20");
        String channelNumber = AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext());
        // fall back to the default channel when none is configured
        HyperlaneSDK.getInstance().setChannelId(StringUtils.isEmpty(channelNumber) ? "100094" : channelNumber);
        HyperlaneSDK.getInstance().trackEvent(HyperlaneSDK.HyperlaneAppEvent.ACTIVATION);
        // A uid of -1 means no uid is set and no registration event is sent; any other value is
        // passed to the SDK and a registration is tracked.
        if (UserSessionUtil.getUid() != -1L) {
            HyperlaneSDK.getInstance().setUid(UserSessionUtil.getUid());
            HyperlaneSDK.getInstance().trackEvent(HyperlaneSDK.HyperlaneAppEvent.REGISTRATION);
        }
    }

    @Override
    public Intent buildLaunchIntent(Application app) {
        Bundle launchBundle = new Bundle();
        // The launch intent carries only the channel, under this fixed extra key.
        launchBundle.putString("____channel_id", AppConstants.getChannel(app));
        Intent intent = new Intent();
        intent.putExtras(launchBundle);
        return intent;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PrivacyPermissionManager.init(base);
        try {
            // If the check throws a RuntimeException, initEnabled keeps its default of true and
            // onCreate goes ahead with startup.
            initEnabled = PrivacyPermissionManager.getInstance().checkPrivacyHandled();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    @Override
    public boolean shouldInitCube() {
        return SystemUtil.isMainProcess(this, Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (! initEnabled) {
            return;
        }

        if (SystemUtil.isMainProcess(this, Process.myPid())) {

            DeviceIdUtil.init(this);

            DeviceInfo.init(this);

            DeviceUtil2.init(this);

            this.initHyperlane();

            SdkInitializer.init();

            // Card type ids 10018 and 10017 both map to the same used-cars container layout.
            CardRegistry.init(this, CardLayoutConfig.builder()
                    .putBodyLayout(10018, R.layout.container_used_cars_card)
                    .putBodyLayout(10017, R.layout.container_used_cars_card)
                    .build());

            ExposureLog.logLevel = ExposureLog.logLevel;

            this.initOneLog();

            this.initPlaceholder();
        }
    }

}
