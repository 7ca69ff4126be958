/*
 * Handles the home action from the add-card error state. After tracking the click, it hands
 * control to the registered result listener with the activity and true. If no listener is
 * registered, it fires an intent aimed at the host app's home screen.
 */
package app.creditcard.listeners;

import android.content.Intent;
import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import app.bridge.registry.CallbackRegistry;
import creditcard.ocr.tracking.AddCardTracker;

public class OpenHomeClickListener implements View.OnClickListener {

    public final GlobalCreditCardAddActivity activity;

    public OpenHomeClickListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddCardTracker.trackAddCardErrorBackClick(activity);
        if (CallbackRegistry.getResultListener() != null) {
            CallbackRegistry.getResultListener().onResult(activity, true);
        } else {
            // No host listener registered: fall back to launching the host app's home screen.
            try {
                Intent intent = new Intent();
                intent.setAction("com.didi.home");
                intent.setPackage("com.didiglobal.passenger");
                // With CLEAR_TOP and SINGLE_TOP together, an existing home activity instance is
                // reused and the activities above it are removed, rather than a new copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
