package com.garmetro.garvilix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.hyperlanesdk.HyperlaneSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyPermissionManager;
import app.sdk.framework.core.CardValidator;
import feed.card.registry.CardRegistry;

/**
 * The manifest's application: before the privacy agreement only the delegates start; once it is
 * agreed, the next start sets up the SDKs, the card registry and the log framework.
 */
@RunWith(RobolectricTestRunner.class)
public class CFApplicationTest {

    /** A start of the app on the same files, as the phone makes one after the process ends. */
    static class Restarted extends CFApplication {
        void start(Context base) {
            attachBaseContext(base);
            onCreate();
        }
    }

    @Test
    public void firstStartWaitsForThePrivacyAgreementThenTheNextStartSetsUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CFApplication);
        assertFalse(((CFApplication) app).initEnabled);
        assertSame(app, CFGlobalApplicationInitDelegate.theApp);
        // The sandbox's statics outlive earlier tests' starts: the first start again, as a new process.
        CardRegistry.initialized = false;
        HyperlaneSDK.getInstance().context = null;
        new Restarted().start(app.getBaseContext());
        assertFalse(CardRegistry.initialized);
        assertNull(HyperlaneSDK.getInstance().context);

        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        Restarted next = new Restarted();
        next.start(app.getBaseContext());

        assertTrue(next.initEnabled);
        assertSame(next, CFGlobalApplicationInitDelegate.theApp);
        assertTrue(CardRegistry.initialized);
        assertNotNull(HyperlaneSDK.getInstance().context);
        assertSame(next, CardValidator.getInstance().application);
        assertNotNull(CardValidator.getInstance().context);
    }
}
