// Stand-in for the face SDK's appeal result screen (outside code): it shows why the server refused
// the appeal (its message and the fields to fix); leaving it ends the appeal with that status on
// the face event bus.
package com.didichuxing.diface.appeal.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.act.DFBaseAct;

import app.pair.AppealStatus;
import sdk.face.base.util.EventBus2;

public class AppealResultAct extends DFBaseAct {
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_HIGHLIGHTS = "highlight_keys";

    public static void start(Activity act, int status, String msg, String[] highlightKeys) {
        Intent intent = new Intent(act, AppealResultAct.class);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_MESSAGE, msg);
        intent.putExtra(KEY_HIGHLIGHTS, highlightKeys);
        act.startActivity(intent);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(KEY_MESSAGE));
        box.addView(message);
        String[] keys = getIntent().getStringArrayExtra(KEY_HIGHLIGHTS);
        if (keys != null && keys.length > 0) {
            TextView fields = new TextView(this);
            fields.setText(TextUtils.join(", ", keys));
            box.addView(fields);
        }
        setContent(box);
    }

    @Override
    public void onBackClick() {
        EventBus2.post(new AppealStatus(false, getIntent().getIntExtra(KEY_STATUS, AppealStatus.STATUS_TWO)));
        finish();
    }
}
