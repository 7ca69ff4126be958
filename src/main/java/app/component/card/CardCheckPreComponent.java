/*
 * Registers a Module under the alias CARD_CHECK_PRE that opens CardCheckPreActivity. When the
 * Module is destroyed, it sends an in-process broadcast with the action
 * CARD_CHECK_PRE_ACTIVITY_ACTION.
 */
package app.component.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.frame.component.pre.CardCheckPreActivity;

import app.factories.annotation.AutoRegister;
import lifecycle.BaseComponent;
import lifecycle.Module;
import lifecycle.ResultCallback;

@AutoRegister(alias = CardCheckPreComponent.componentName, value = Module.class)
public class CardCheckPreComponent extends BaseComponent {
    public static final String componentName = "CARD_CHECK_PRE";

    public Context appContext = null;

    @Override
    public void init(Context context, Bundle bundle, ResultCallback resultCallback) {
        super.init(context, bundle, resultCallback);
        // onDestroy reads this field, so init must run first. The application context lives as
        // long as the process rather than one screen.
        appContext = context.getApplicationContext();
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return CardCheckPreActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast is sent after the base class tears down, through LocalBroadcastManager, so
        // only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("CARD_CHECK_PRE_ACTIVITY_ACTION"));
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

}
