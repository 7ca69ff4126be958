// Stand-in for the face SDK's appeal entry (outside code): the appeal a failed face check offers.
// It hands the appeal's tracking to the caller's listener (the app's AppealTracker), registers the
// app's AppealEventSubscriber for the appeal's end on the face event bus, and opens the appeal:
// plan 2 its web page (the system's viewer), otherwise the photo appeal (PhotoSubmitAct).
package com.didichuxing.diface.appeal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;

import app.pair.AppealEventSubscriber;
import app.pair.AppealTracker;
import cysaro.appeal.TrackListener;
import sdk.face.base.util.EventBus2;

public final class AppealLauncher {
    private AppealLauncher() {
    }

    public static void cysaroStart(Context context, AppealParam param, TrackListener listener) {
        AppealTracker.setListener(listener);
        boolean web = param.appealPlan == 2 && !TextUtils.isEmpty(param.h5AppealUrl);
        EventBus2.register(new AppealEventSubscriber(web));
        if (web) {
            Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(param.h5AppealUrl));
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(page);
        } else {
            PhotoSubmitAct.start(context, param);
        }
    }
}
